package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: notification messages, the two order-post lists and the scan
 * history. Readers fetch rows by column position, so the column order below is fixed.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "books_shop.db";
    public static final int DATABASE_VERSION = 4;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /** The one writable database of the process, opened on first use. */
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE NotificationMessage (id INTEGER PRIMARY KEY, channel_id TEXT, title TEXT,"
                + " content TEXT, image_url TEXT, image_thumbnail TEXT, publish_date TEXT, flag TEXT, url TEXT,"
                + " detail TEXT, seq INTEGER, send_target TEXT)");
        db.execSQL("CREATE TABLE OrderPostHome (SourceId TEXT PRIMARY KEY, PicUrl TEXT, TransactionId TEXT,"
                + " DTypeTitle TEXT, PayType TEXT, ReceiptAmount INTEGER, DDate TEXT, OPDate TEXT, DetailUrl TEXT,"
                + " seq INTEGER, read_flag INTEGER, action_flag TEXT, channel_id TEXT, Title TEXT)");
        db.execSQL("CREATE TABLE OrderPostStore (SourceId TEXT PRIMARY KEY, PicUrl TEXT, TransactionId TEXT,"
                + " RetailName TEXT, PayType TEXT, PayArea TEXT, ReceiptAmount INTEGER, GDate TEXT, OPDate TEXT,"
                + " DetailUrl TEXT, seq INTEGER, read_flag INTEGER, action_flag TEXT, channel_id TEXT, Title TEXT)");
        db.execSQL("CREATE TABLE ScanHistory (item_id TEXT, item_title TEXT, barcode TEXT, list_price INTEGER,"
                + " retail_price INTEGER, discount INTEGER, page_url TEXT, front_cover_url TEXT, thumbnail TEXT,"
                + " update_time TEXT, expire_date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The tables only mirror server data and local scans; they are rebuilt.
        db.execSQL("DROP TABLE IF EXISTS NotificationMessage");
        db.execSQL("DROP TABLE IF EXISTS OrderPostHome");
        db.execSQL("DROP TABLE IF EXISTS OrderPostStore");
        db.execSQL("DROP TABLE IF EXISTS ScanHistory");
        onCreate(db);
    }
}
