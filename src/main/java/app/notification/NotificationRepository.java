/*
 * Provides the notification feature's repository. The two save methods return Observables whose
 * work runs in the wrapped sources only when someone subscribes. transformer supplies a retry step
 * built from BaseRepository's createHandler.
 */
package app.notification;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import android.app.Application;

import java.util.ArrayList;

import app.notification4.NotificationMessage;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class NotificationRepository extends BaseRepository {

    public NotificationRepository(Application application) {
        super(application);
    }

    public final Observable saveMessages(ArrayList arrayList) {
        return Observable.create(new DeleteAllSource(this, arrayList));
    }

    public final Observable saveMessage(NotificationMessage notificationMessage) {
        return Observable.create(new MarkDeletedSource(this, notificationMessage));
    }

    /**
     * Retries the upstream through createHandler(type); used with compose().
     */
    public final ObservableTransformer transformer(int type) {
        // retryWhen passes each upstream error to the handler and resubscribes to the whole
        // upstream whenever the handler emits. As a result, create-based sources run again from
        // the start.
        return upstream -> upstream.retryWhen(createHandler(type));
    }
}

