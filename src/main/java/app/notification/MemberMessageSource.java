/*
 * Reads the stored notification messages of channel books_member from the app database, skipping
 * rows flagged del, and emits them as one list before completing. The list is ordered newest
 * publish_date first, with ties broken by seq. An empty result gives an empty list, not an error.
 */
package app.notification;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseHelper;
import app.notification4.NotificationMessage;
import app.notification4.NotificationDao;

public final class MemberMessageSource implements ObservableOnSubscribe<List<NotificationMessage>> {
    public final NotificationRepository repository;

    public MemberMessageSource(NotificationRepository repository) {
        this.repository = repository;
    }

    @Override
    public void subscribe(ObservableEmitter<List<NotificationMessage>> emitter) {
        SQLiteDatabase database = DatabaseHelper.getDatabase(repository.application);
        List<String> args = new ArrayList<>();
        List<NotificationMessage> items = new ArrayList<>();
        args.add("books_member");
        // Passing null as the column list fetches every column, so NotificationDao.fromCursor can
        // read whatever fields it needs from each row.
        Cursor cursor = database.query("NotificationMessage"
                , null
                , "channel_id = ? AND flag != 'del'"
                , args.toArray(new String[0])
                , null
                , null
                , "publish_date DESC,seq"
                , null);
        while (cursor.moveToNext())
            items.add(NotificationDao.fromCursor(cursor));
        cursor.close();
        emitter.onNext(items);
        emitter.onComplete();
    }
}
