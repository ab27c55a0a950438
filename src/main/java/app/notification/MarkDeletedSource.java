/*
 * Soft-deletes one message by setting its flag to del, writing it through a new NotificationDao,
 * and emitting that update's Boolean result before completing.
 */
package app.notification;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.notification4.NotificationMessage;
import app.notification4.NotificationDao;

public final class MarkDeletedSource implements ObservableOnSubscribe<Boolean> {
    public final NotificationRepository repository;
    public final NotificationMessage item;

    public MarkDeletedSource(NotificationRepository repository, NotificationMessage item) {
        this.repository = repository;
        this.item = item;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        final NotificationDao dao = new NotificationDao(repository.application, 1);
        // The flag is set on the caller's own object, so it stays del in memory even if the update
        // returns false.
        item.flag = "del";
        emitter.onNext(dao.update(item));
        emitter.onComplete();
    }
}
