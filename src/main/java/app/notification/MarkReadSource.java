/*
 * Marks one message as read by setting its flag to read, writing it through a new NotificationDao,
 * and emitting that update's Boolean result before completing.
 */
package app.notification;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.notification4.NotificationMessage;
import app.notification4.NotificationDao;

public final class MarkReadSource implements ObservableOnSubscribe<Boolean> {
    public final NotificationRepository repository;
    public final NotificationMessage item;

    public MarkReadSource(NotificationRepository repository, NotificationMessage item) {
        this.repository = repository;
        this.item = item;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        final NotificationDao dao = new NotificationDao(repository.application, 1);
        // The flag is set on the caller's own instance, so any list holding this object sees read
        // even if the database update returns false.
        item.flag = "read";
        emitter.onNext(dao.update(item));
        emitter.onComplete();
    }
}
