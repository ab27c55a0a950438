/*
 * Emits one message item after marking it deleted in the OrderPostHome table. subscribe ignores
 * kind and always casts owner to the repository and extra to the item, then opens the database
 * from the repository's application and updates that row's action_flag inside a transaction.
 */
package app.camera;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.orderhome.OrderPostHomeRepository;
import app.database.DatabaseHelper;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostHomeMessageItem;

/**
 * Shared adapter whose `owner` and `extra` types depend on the interface method called.
 */
public final class TaskAdapter implements ObservableOnSubscribe {
    public final int kind;
    public final Object owner;
    public final Object extra;

    public TaskAdapter(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.extra = obj2;
    }

    /**
     * Marks the row with action "del" instead of deleting it. A failed update rolls back and is
     * reported to the emitter as an error.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        final OrderPostHomeRepository orderPostHomeRepository = ((OrderPostHomeRepository) this.owner);
        final OrderPostHomeMessageItem orderPostHomeMessageItem = (OrderPostHomeMessageItem) this.extra;
        SQLiteDatabase sQLiteDatabaseB = DatabaseHelper.getDatabase(orderPostHomeRepository.application);
        // The item is changed before the write, so it reads del even when the update fails.
        orderPostHomeMessageItem.setMessageAction("del");
        sQLiteDatabaseB.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("action_flag", orderPostHomeMessageItem.getMessageAction());
            String[] strArr = new String[1];
            strArr[0] = orderPostHomeMessageItem.getMessageId() + "";
            // A null id is sent as the text null, and an update that matches no row is not an
            // error, so the item is still emitted.
            sQLiteDatabaseB.update("OrderPostHome", contentValues, "SourceId = ? ", strArr);
            sQLiteDatabaseB.setTransactionSuccessful();
        } catch (Exception e) {
            sQLiteDatabaseB.endTransaction();
            emitter.onError(e);
            return;
        }
        sQLiteDatabaseB.endTransaction();
        // The emitted item is the same object that was passed in as extra.
        emitter.onNext(orderPostHomeMessageItem);
        emitter.onComplete();
    }
}
