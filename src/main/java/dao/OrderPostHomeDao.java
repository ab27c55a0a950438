/*
 * Bulk-writes home-delivery message rows through one SQLiteDatabase that DatabaseHelper supplies
 * at construction. Both methods match the SourceId column against each item's message id converted
 * to text, and both run inside a transaction, so a list is written all or nothing.
 */
package dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.database.DatabaseHelper;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostHomeMessageItem;

/**
 * Writes rows of the OrderPostHome table (home-delivery order messages), keyed by SourceId, on the
 * app database.
 */
public final class OrderPostHomeDao {
    public final SQLiteDatabase database;

    public OrderPostHomeDao(Context context) {
        database = DatabaseHelper.getDatabase(context);
    }

    /**
     * Stores every column of each item over its row, in one transaction.
     */
    public final void updateAll(List<OrderPostHomeMessageItem> items) {
        // If any update throws, setTransactionSuccessful is never reached and endTransaction in
        // finally rolls the whole batch back.
        database.beginTransaction();
        try {
            for (OrderPostHomeMessageItem item : items) {
                ContentValues values = new ContentValues();
                values.put("PicUrl", item.getMessageImageUrl());
                values.put("TransactionId", item.getMessageTransactionId());
                values.put("DTypeTitle", item.getMessageDTypeTitle());
                values.put("PayType", item.getMessagePayType());
                values.put("ReceiptAmount", item.getMessageReceiptAmount());
                values.put("DDate", item.getMessageDDate());
                values.put("OPDate", item.getMessageOPDate());
                values.put("DetailUrl", item.getMessageDetailUrl());
                values.put("seq", item.getMessageSeq());
                // The boolean read state is stored as 1 or 0.
                values.put("read_flag", item.getMessageIsRead() ? 1 : 0);
                values.put("action_flag", item.getMessageAction());
                values.put("channel_id", item.getMessageChannelId());
                values.put("Title", item.getMessageTitle());
                // update changes only rows that already exist: an item id with no matching row
                // affects zero rows and inserts nothing. For example, id 42 is passed as the
                // argument "42".
                database.update("OrderPostHome", values, "SourceId = ? ", new String[]{item.getMessageId() + ""});
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes the rows of the given items.
     */
    public final void delete(List<OrderPostHomeMessageItem> items) {
        database.beginTransaction();
        try {
            for (OrderPostHomeMessageItem item : items) {
                // An empty list still opens and commits a transaction that changes nothing.
                database.delete("OrderPostHome", "SourceId = ? ", new String[]{item.getMessageId() + ""});
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
