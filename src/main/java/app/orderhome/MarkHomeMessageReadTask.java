/*
 * Marks one home message as read. The item's flag is set TRUE in memory, and read_flag in the
 * matching OrderPostHome row is updated inside a transaction. The same item is then emitted once
 * before completion.
 */
package app.orderhome;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostHomeMessageItem;

public final class MarkHomeMessageReadTask implements ObservableOnSubscribe<OrderPostHomeMessageItem> {
    public final OrderPostHomeRepository repository;
    public final OrderPostHomeMessageItem item;

    public MarkHomeMessageReadTask(OrderPostHomeRepository repository, OrderPostHomeMessageItem items) {
        this.repository = repository;
        this.item = items;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(repository.application);
        final OrderPostHomeMessageItem m = item;
        m.setMessageIsRead(Boolean.TRUE);
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("read_flag", m.getMessageIsRead() ? 1 : 0);
            // The id is joined to an empty string, so a null id becomes the text "null" and
            // matches only a row with that SourceId.
            db.update("OrderPostHome", cv, "SourceId = ? ", new String[]{"" + m.getMessageId()});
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
