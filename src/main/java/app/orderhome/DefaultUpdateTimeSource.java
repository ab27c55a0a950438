package app.orderhome;

import model.NotificationRequest;

public final class DefaultUpdateTimeSource implements tc.f_2<NotificationRequest> {
    public final OrderPostHomeRepository repository;

    public DefaultUpdateTimeSource(OrderPostHomeRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void b(ed.c_2.a_2 emitter) {
        // Always uses the fixed default time, the same fallback that StoredUpdateTimeSource and
        // the view model use.
        emitter.d(OrderPostHomeRepository.buildRequest(repository, "1970101000000"));
        emitter.b();
    }
}
