/*
 * Gets the app database once from DatabaseHelper and rewrites stored order messages in place: each
 * item's getters become column values for the row whose SourceId matches the item id. The public
 * db lets tasks such as DeleteStoreItemTask update the same table directly.
 */
package storedao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.database.DatabaseHelper;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostStoreMessageItem;

/**
 * Writes rows of the OrderPostStore table (store pick-up order messages), keyed by SourceId, on the
 * app database. db is also read directly by the store tasks.
 */
public final class OrderPostStoreDao {
    public final SQLiteDatabase db;

    public OrderPostStoreDao(Context context) {
        db = DatabaseHelper.getDatabase(context);
    }

    /**
     * Stores every column of each item over its row, in one transaction.
     */
    public final void updateAll(List<OrderPostStoreMessageItem> items) {
        // One transaction makes the batch all or nothing; an exception before
        // setTransactionSuccessful rolls back every row already updated in the loop. An empty list
        // commits nothing.
        db.beginTransaction();
        try {
            for (OrderPostStoreMessageItem item : items) {
                ContentValues values = new ContentValues();
                values.put("PicUrl", item.getMessageImageUrl());
                values.put("TransactionId", item.getMessageTransactionId());
                values.put("RetailName", item.getMessageRetailName());
                values.put("PayType", item.getMessagePayType());
                values.put("PayArea", item.getMessagePayArea());
                values.put("ReceiptAmount", item.getMessageReceiptAmount());
                values.put("GDate", item.getMessageGDate());
                values.put("OPDate", item.getMessageOPDate());
                values.put("DetailUrl", item.getMessageDetailUrl());
                values.put("seq", item.getMessageSeq());
                // The boolean read state is stored as 1 or 0.
                values.put("read_flag", item.getMessageIsRead() ? 1 : 0);
                values.put("action_flag", item.getMessageAction());
                values.put("channel_id", item.getMessageChannelId());
                values.put("Title", item.getMessageTitle());
                // Update only, never insert: an item whose SourceId has no row changes nothing.
                // The id becomes text for the argument, e.g. 42 gives "42".
                db.update("OrderPostStore", values, "SourceId = ? ", new String[]{item.getMessageId() + ""});
            }
            db.setTransactionSuccessful();
        } finally {
            // Runs even when an update throws, and commits only if setTransactionSuccessful was
            // reached.
            db.endTransaction();
        }
    }
}
