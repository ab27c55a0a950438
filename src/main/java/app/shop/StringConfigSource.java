package app.shop;

import app.util2.UserStore;

/**
 * Emits the stored access token, read each time b runs rather than at construction, then
 * completes.
 */
public final class StringConfigSource implements tc.f_2<String> {
    public final CacheRepository repository;

    public StringConfigSource(CacheRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void b(ed.c_2.a_2 subscriber) {
        subscriber.d(UserStore.getAccessToken(repository.application));
        subscriber.b();
    }
}
