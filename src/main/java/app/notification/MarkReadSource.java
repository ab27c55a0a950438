package app.notification;

import app.model.NotificationMessage;
import app.notification4.NotificationDao;

/**
 * Marks one message read in the database and emits the result of the update.
 */
public final class MarkReadSource implements tc.f_2<Boolean> {
    public final NotificationRepository repository;
    public final NotificationMessage item;

    public MarkReadSource(NotificationRepository repository, NotificationMessage item) {
        this.repository = repository;
        this.item = item;
    }

    @Override
    public void b(ed.c_2.a_2 emitter) {
        final NotificationDao dao = new NotificationDao(repository.application, 1);
        // The passed item is changed in place, so the caller's object shows "read" whatever the
        // update returns.
        item.flag = "read";
        emitter.d(dao.update(item));
        emitter.b();
    }
}
