package app.notification;

import android.app.Application;

import java.util.ArrayList;

import app.message.NotificationMessage;
import app.operators.EmitterStream;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class NotificationRepository extends BaseRepository {

    public NotificationRepository(Application application) {
        super(application);
    }

    /**
     * Wraps a DeleteAllSource over this repository and the given list in a new stream.
     */
    public final EmitterStream saveMessages(ArrayList arrayList) {
        return new EmitterStream<>(new DeleteAllSource(this, arrayList));
    }

    /**
     * Same for a single message, through MarkDeletedSource.
     */
    public final EmitterStream saveMessage(NotificationMessage notificationMessage) {
        return new EmitterStream<>(new MarkDeletedSource(this, notificationMessage));
    }
}
