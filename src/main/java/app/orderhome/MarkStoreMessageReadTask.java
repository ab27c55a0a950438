/*
 * Marks one store message as read. The item's flag is set TRUE in memory, and read_flag in the
 * matching OrderPostStore row is updated inside a transaction on the database held by a new
 * OrderPostStoreDao. The same item is then emitted once.
 */
package app.orderhome;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import storedao.OrderPostStoreDao;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostStoreMessageItem;

public final class MarkStoreMessageReadTask implements ObservableOnSubscribe<OrderPostStoreMessageItem> {
    public final OrderPostHomeRepository repository;
    public final OrderPostStoreMessageItem item;

    public MarkStoreMessageReadTask(OrderPostHomeRepository repository, OrderPostStoreMessageItem items) {
        this.repository = repository;
        this.item = items;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        OrderPostStoreDao dao = new OrderPostStoreDao(repository.application);
        final OrderPostStoreMessageItem m = item;
        m.setMessageIsRead(Boolean.TRUE);
        SQLiteDatabase db = (SQLiteDatabase) dao.db;
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("read_flag", m.getMessageIsRead() ? 1 : 0);
            // The id is joined to an empty string, so a null id becomes the text "null" and
            // matches only a row with that SourceId.
            db.update("OrderPostStore", cv, "SourceId = ? ", new String[]{"" + m.getMessageId()});
            db.setTransactionSuccessful();
        } catch (Exception e) {

        }
        // endTransaction commits only if setTransactionSuccessful ran; after a caught failure the
        // update rolls back, but the item is still emitted as read.
        db.endTransaction();
        emitter.onNext(m);
        emitter.onComplete();
    }
}
