/*
 * Reads every OrderPostStore row whose action_flag is not "Y", in descending OPDate order, and
 * builds an OrderPostStoreMessageItem from each. It then emits the whole list once and completes;
 * an empty table yields an empty list. The database comes from the db field of a new
 * OrderPostStoreDao.
 */
package app.orderhome;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import storedao.OrderPostStoreDao;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostStoreMessageItem;

public final class LoadStoreMessagesTask implements ObservableOnSubscribe<List<OrderPostStoreMessageItem>> {
    public final OrderPostHomeRepository repository;

    public LoadStoreMessagesTask(OrderPostHomeRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        OrderPostStoreDao dao = new OrderPostStoreDao(repository.application);
        final ArrayList result = new ArrayList<>();
        // A null projection returns all columns in table order, and the indexes 0 to 14 below rely
        // on that order. A NULL action_flag makes the test unknown in SQL, so those rows are
        // skipped along with "Y" ones, "Y" being the value MarkAllStoreMessagesReadTask writes.
        final Cursor cursor = ((SQLiteDatabase) dao.db).query("OrderPostStore", null, "action_flag != 'Y'", null, null, null, "OPDate DESC", null);
        while (cursor.moveToNext()) {
            final OrderPostStoreMessageItem item = new OrderPostStoreMessageItem();
            item.setMessageId(cursor.getString(0));
            item.setMessageImageUrl(cursor.getString(1));
            item.setMessageTransactionId(cursor.getString(2));
            item.setMessageRetailName(cursor.getString(3));
            item.setMessagePayType(cursor.getString(4));
            item.setMessagePayArea(cursor.getString(5));
            item.setMessageReceiptAmount(cursor.getInt(6));
            item.setMessageGDate(cursor.getString(7));
            item.setMessageOPDate(cursor.getString(8));
            item.setMessageDetailUrl(cursor.getString(9));
            item.setMessageSeq(cursor.getInt(10));
            // Only 0 reads as unread; any other read_flag value counts as read.
            item.setMessageIsRead(cursor.getInt(11) == 0 ? Boolean.FALSE : Boolean.TRUE);
            item.setMessageAction(cursor.getString(12));
            item.setMessageChannelId(cursor.getString(13));
            item.setMessageTitle(cursor.getString(14));
            result.add(item);
        }
        cursor.close();
        emitter.onNext(result);
        emitter.onComplete();
    }
}
