/*
 * Reads the locally stored transaction messages and also maps a request to the remote
 * transaction-message call. subscribe queries the NotificationMessage table for the
 * books_transaction channel, which OrderNotificationConsumer writes, and emits the rows as one
 * list before completing. apply does not depend on that query; it only forwards its
 * NotificationRequest to the shop service.
 */
package app.notification;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.api.ShopApiProvider;
import app.database.DatabaseHelper;
import app.notification4.NotificationDao;
import app.api.NotificationRequest;

public final class TransactionMessageSource implements ObservableOnSubscribe, Function {
    public final NotificationRepository repository;

    // emits all stored transaction messages that are not marked deleted
    @Override
    public void subscribe(ObservableEmitter emitter) {
        SQLiteDatabase database = DatabaseHelper.getDatabase(this.repository.application);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add("books_transaction");
        // flag != 'del' also excludes rows whose flag is NULL, because SQL never treats a
        // comparison with NULL as true. Rows come newest publish_date first, and ties are ordered
        // by seq ascending.
        Cursor query = database.query("NotificationMessage", null, "channel_id = ? AND flag != 'del'", (String[]) arrayList2.toArray(new String[0]), null, null, "publish_date DESC,seq", null);
        while (query.moveToNext()) {
            arrayList.add(NotificationDao.fromCursor(query));
        }
        query.close();
        // When nothing matches, an empty list is still emitted, so each subscription yields
        // exactly one list.
        emitter.onNext(arrayList);
        emitter.onComplete();
    }

    @Override
    public Object apply(Object obj) {
        NotificationRequest notificationRequest = (NotificationRequest) obj;
        Application application = this.repository.application;
        return ShopApiProvider.getInstance().service.fetchTransactionMessages(notificationRequest);
    }

    public TransactionMessageSource(NotificationRepository notificationRepository) {
        this.repository = notificationRepository;
    }
}
