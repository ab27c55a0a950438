package app.auth;

import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

/**
 * Attaches RefreshOnUnauthorized with this as owner, so the handler can reach
 * repository.application.
 */
public final class RetryWithRefresh implements xc.c_2 {
    public final BaseRepository repository;

    public RetryWithRefresh(BaseRepository repository) {
        this.repository = repository;
    }

    public final Object apply(Object o) {
        return ((tc.e_2)o).f(new RefreshOnUnauthorized(this));
    }
}
