package app.orderhome;

import model.NotificationRequest;

public final class StoredUpdateTimeSource implements tc.f_2<NotificationRequest> {
    public final OrderPostHomeRepository repository;

    public StoredUpdateTimeSource(OrderPostHomeRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void b(ed.c_2.a_2 emitter) {
        final OrderPostHomeRepository repo = repository;
        // Reads ORDER_STORE_UPDATE_TIME from USER_INFO and falls back to the fixed default when
        // the key is unset.
        emitter.d(OrderPostHomeRepository.buildRequest(repo, repo.application.getSharedPreferences("USER_INFO", 0).getString("ORDER_STORE_UPDATE_TIME", "1970101000000")));
        emitter.b();
    }

}
