/*
 * Reads, on subscription, the stored messages of the books_placeorder channel that are not flagged
 * 'del', newest publish_date first with seq breaking ties, and emits them as one list before
 * completing; no matching rows give an empty list.
 */
package app.notification;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.notification4.NotificationDao;
import app.database.DatabaseHelper;
import app.notification4.NotificationMessage;

public final class PlaceOrderNotificationSource implements ObservableOnSubscribe<List<NotificationMessage>> {
    public final NotificationRepository repository;

    public PlaceOrderNotificationSource(NotificationRepository repository){
        this.repository = repository;
    }

    @Override public void subscribe(ObservableEmitter<List<NotificationMessage>> emitter) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(repository.application);
        List<NotificationMessage> items = new ArrayList<NotificationMessage>();

        String tableName = "NotificationMessage";
        List<String> params = new ArrayList<>();
        String channelId = "books_placeorder";
        params.add(channelId);
        // flag != 'del' is not true for a NULL flag in SQL, so rows with no flag are also left
        // out.
        String selection = "channel_id = ?" + " AND flag != 'del'";
        String orderBy = "publish_date DESC,seq";
        Cursor cursor = db.query(tableName, null, selection, params.toArray(new String[]{}), null, null, orderBy, null);
        while (cursor.moveToNext()) {
            items.add(NotificationDao.fromCursor(cursor));
        }
        // Closing comes before onNext, so the database cursor is released before downstream work
        // runs.
        cursor.close();

        emitter.onNext(items);
        emitter.onComplete();
    }
}
