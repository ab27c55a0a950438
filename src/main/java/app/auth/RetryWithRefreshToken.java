package app.auth;

import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

/**
 * Attaches RefreshTokenOnUnauthorized with this as owner, so the handler can reach
 * repository.application.
 */
public final class RetryWithRefreshToken implements xc.c_2 {
    public final BaseRepository repository;

    public RetryWithRefreshToken(BaseRepository repository) {
        this.repository = repository;
    }

    public final Object apply(Object o) {
        return ((tc.e_2)o).f(new RefreshTokenOnUnauthorized(this));
    }
}
