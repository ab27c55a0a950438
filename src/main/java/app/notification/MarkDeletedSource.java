package app.notification;

import app.model.NotificationMessage;
import app.notification4.NotificationDao;

/**
 * Soft delete: the row stays in the table flagged "del", which the list queries exclude.
 */
public final class MarkDeletedSource implements tc.f_2<Boolean> {
    public final NotificationRepository repository;
    public final NotificationMessage item;

    public MarkDeletedSource(NotificationRepository repository, NotificationMessage item) {
        this.repository = repository;
        this.item = item;
    }

    @Override
    public void b(ed.c_2.a_2 emitter) {
        final NotificationDao dao = new NotificationDao(repository.application, 1);
        // The caller's item is changed in place before the update runs.
        item.flag = "del";
        emitter.d(dao.update(item));
        emitter.b();
    }
}
