package daily;

import request.NotificationRequest;

public final class DailyTokenEmitter implements tc.f_2<NotificationRequest> {
    public final ShopRepository repository;

    public DailyTokenEmitter(ShopRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void b(ed.c_2.a_2 emitter) {
        emitter.d(ShopRepository.fetchAccessToken(repository));
        emitter.b();
    }
}
