package task;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.orderhome.OrderPostHomeRepository;
import storedao.OrderPostStoreDao;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostStoreMessageItem;

/**
 * Deletes one store pick-up message: its row gets action "Y", which LoadStoreMessagesTask leaves
 * out, and the item is emitted once. A failed update is rolled back and reported to the emitter
 * as an error.
 */
public final class DeleteStoreItemTask implements ObservableOnSubscribe<OrderPostStoreMessageItem> {
    public final OrderPostHomeRepository repository;
    public final OrderPostStoreMessageItem item;

    public DeleteStoreItemTask(OrderPostHomeRepository repository, OrderPostStoreMessageItem item) {
        this.repository = repository;
        this.item = item;
    }

    @Override
    public final void subscribe(ObservableEmitter<OrderPostStoreMessageItem> emitter) {
        SQLiteDatabase db = new OrderPostStoreDao(repository.application).db;
        item.setMessageAction("Y");
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("action_flag", item.getMessageAction());
            db.update("OrderPostStore", values, "SourceId = ? ", new String[]{item.getMessageId() + ""});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            db.endTransaction();
            emitter.onError(e);
            return;
        }
        db.endTransaction();
        emitter.onNext(item);
        emitter.onComplete();
    }
}
