/*
 * Reads every OrderPostHome row whose action_flag is not "del", in descending OPDate order, and
 * builds an OrderPostHomeMessageItem from each. It then emits the whole list once and completes;
 * an empty table yields an empty list. The database is opened through DatabaseHelper with the
 * repository's application.
 */
package app.orderhome;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseHelper;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostHomeMessageItem;

public final class LoadHomeMessagesTask implements ObservableOnSubscribe<List<OrderPostHomeMessageItem>> {
    public final OrderPostHomeRepository repository;

    public LoadHomeMessagesTask(OrderPostHomeRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(repository.application);
        final ArrayList result = new ArrayList<>();
        // A null projection returns all columns in table order, and the indexes 0 to 13 below rely
        // on that order. A NULL action_flag makes the test unknown in SQL, so those rows are
        // skipped along with the "del" ones.
        final Cursor cursor = db.query("OrderPostHome", null, "action_flag != 'del'", null, null, null, "OPDate DESC", null);
        while (cursor.moveToNext()) {
            final OrderPostHomeMessageItem item = new OrderPostHomeMessageItem();
            item.setMessageId(cursor.getString(0));
            item.setMessageImageUrl(cursor.getString(1));
            item.setMessageTransactionId(cursor.getString(2));
            item.setMessageDTypeTitle(cursor.getString(3));
            item.setMessagePayType(cursor.getString(4));
            item.setMessageReceiptAmount(cursor.getInt(5));
            item.setMessageDDate(cursor.getString(6));
            item.setMessageOPDate(cursor.getString(7));
            item.setMessageDetailUrl(cursor.getString(8));
            item.setMessageSeq(cursor.getInt(9));
            // Only 0 reads as unread; any other read_flag value, such as 1 or 2, counts as read.
            item.setMessageIsRead(cursor.getInt(10) == 0 ? Boolean.FALSE : Boolean.TRUE);
            item.setMessageAction(cursor.getString(11));
            item.setMessageChannelId(cursor.getString(12));
            item.setMessageTitle(cursor.getString(13));
            result.add(item);
        }
        cursor.close();
        emitter.onNext(result);
        emitter.onComplete();
    }
}
