/*
 * Reads and writes notification rows in the SQLite database that DatabaseHelper supplies.
 * fromCursor turns one row into a NotificationMessage by column position, and findById uses it for
 * single lookups. countMessages picks its table from kind: 0 counts ScanHistory rows, and any
 * other value counts NotificationMessage rows. insert and update write the same column set, and
 * update matches the existing row by id.
 */
package app.notification4;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.notification4.NotificationMessage;

import app.database.DatabaseHelper;

public final class NotificationDao {
    public final int kind;
    public final SQLiteDatabase database;

    public NotificationDao(Context context, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.database = DatabaseHelper.getDatabase(context);
        } else {
            this.database = DatabaseHelper.getDatabase(context);
        }
    }

    /**
     * Columns are read by position, not by name, so the cursor must list them in table order.
     * findById queries with a null projection, which returns every column in table order. Any
     * change to the table's column order must be mirrored here, for example seq at 10 and
     * send_target at 11.
     */
    public static NotificationMessage fromCursor(Cursor cursor) {
        NotificationMessage message = new NotificationMessage();
        message.id = cursor.getInt(0);
        message.channelId = cursor.getString(1);
        message.title = cursor.getString(2);
        message.content = cursor.getString(3);
        message.imageUrl = cursor.getString(4);
        message.imageThumbnail = cursor.getString(5);
        message.publishDate = cursor.getString(6);
        message.flag = cursor.getString(7);
        message.url = cursor.getString(8);
        message.detail = cursor.getString(9);
        message.seq = cursor.getInt(10);
        message.sendTarget = cursor.getString(11);
        return message;
    }

    /**
     * A null itemId drops the WHERE clause, so every row in the table is counted. With itemId "5"
     * and kind 1 the query becomes "SELECT COUNT(id) FROM NotificationMessage WHERE id = ?" with
     * args ["5"]. The count defaults to 0 if the cursor yields no row, and the cursor is closed
     * before returning.
     */
    public final int countMessages(String itemId) {
        int kind = this.kind;
        SQLiteDatabase database = this.database;
        switch (kind) {
            case 0:
                // args stays null when there is no placeholder, because rawQuery must get exactly
                // as many arguments as there are "?" marks.
                String[] args = null;
                String where = "";
                if (itemId != null) {
                    args = new String[]{itemId};
                    where = " WHERE item_id = ?";
                }
                Cursor cursor = database.rawQuery("SELECT COUNT(item_id) FROM ScanHistory".concat(where), args);
                int count = 0;
                if (cursor.moveToNext()) count = cursor.getInt(0);
                cursor.close();
                return count;
            default:
                args = null;
                where = "";
                if (itemId != null) {
                    args = new String[]{itemId};
                    where = " WHERE id = ?";
                }
                cursor = database.rawQuery("SELECT COUNT(id) FROM NotificationMessage".concat(where), args);
                count = 0;
                if (cursor.moveToNext()) count = cursor.getInt(0);
                cursor.close();
                return count;
        }
    }

    public final void insert(NotificationMessage message) {
        ContentValues values = new ContentValues();
        values.put("id", message.id);
        values.put("channel_id", message.channelId);
        values.put("title", message.title);
        values.put("content", message.content);
        values.put("image_url", message.imageUrl);
        values.put("image_thumbnail", message.imageThumbnail);
        values.put("publish_date", message.publishDate);
        values.put("flag", message.flag);
        values.put("url", message.url);
        values.put("detail", message.detail);
        values.put("send_target", message.sendTarget);
        values.put("seq", Integer.valueOf(message.seq));
        this.database.insert("NotificationMessage", null, values);
    }

    /**
     * id is left out of the values and used only in the WHERE clause, so the row keeps its key.
     * Returns true only when at least one row had that id; a missing row gives false and nothing
     * is inserted.
     */
    public final boolean update(NotificationMessage message) {
        ContentValues values = new ContentValues();
        values.put("channel_id", message.channelId);
        values.put("title", message.title);
        values.put("content", message.content);
        values.put("image_url", message.imageUrl);
        values.put("image_thumbnail", message.imageThumbnail);
        values.put("publish_date", message.publishDate);
        values.put("flag", message.flag);
        values.put("url", message.url);
        values.put("detail", message.detail);
        values.put("send_target", message.sendTarget);
        values.put("seq", Integer.valueOf(message.seq));
        // The int id is turned into a String because selection arguments are bound as strings.
        String[] args = {message.id + ""};
        if (this.database.update("NotificationMessage", values, "id = ? ", args) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when no row matches. If more than one row matches, only the first is read.
     */
    public final NotificationMessage findById(String messageId) {
        String[] args = {messageId};
        Cursor cursor = this.database.query("NotificationMessage", null, "id = ?", args, null, null, null, null);
        NotificationMessage message = null;
        if (cursor.moveToNext()) {
            message = fromCursor(cursor);
        }
        cursor.close();
        return message;
    }
}
