package app.shop;

import app.util2.UserStore;

/**
 * Emits the stored access token, read each time b runs rather than at construction, then
 * completes.
 */
public final class AppConfigSource implements tc.f_2<String> {
    public final CacheRepository repository;

    public AppConfigSource(CacheRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void b(ed.c_2.a_2 subscriber) {
        String token = UserStore.getAccessToken(repository.application);
        subscriber.d(token);
        subscriber.b();
    }
}
