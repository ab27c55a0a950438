/*
 * Soft-deletes a batch of notification messages. Each item gets flag del and is written back
 * through one NotificationDao inside a single database transaction, and one Boolean then reports
 * whether the whole batch went through.
 */
package app.notification;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.notification4.NotificationMessage;
import app.notification4.NotificationDao;

public final class DeleteAllSource implements ObservableOnSubscribe<Boolean> {
    public final NotificationRepository repository;
    public final List items;

    public DeleteAllSource(NotificationRepository repository, ArrayList items) {
        this.repository = repository;
        this.items = items;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        final NotificationDao dao = new NotificationDao(repository.application, 1);
        // The flag is changed on the in-memory objects before the transaction starts, so these
        // objects stay marked del even if the database update is rolled back.
        for (Object o : items)
            ((NotificationMessage) o).flag = "del";
        SQLiteDatabase db = dao.database;
        boolean success = true;
        db.beginTransaction();
        try {
            for (Object o : items)
                dao.update((NotificationMessage) o);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // A failure skips setTransactionSuccessful, so endTransaction rolls back every update
            // in the batch and false is emitted instead of an error.
            success = false;
        }
        db.endTransaction();
        emitter.onNext(success);
        emitter.onComplete();
    }
}
