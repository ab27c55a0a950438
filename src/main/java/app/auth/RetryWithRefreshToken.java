/*
 * Function over an Observable of errors. It flatMaps each error through a
 * RefreshTokenOnUnauthorized bound to this instance, which reads the repository's application for
 * preferences and logging.
 */
package app.auth;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class RetryWithRefreshToken implements Function {
    public final BaseRepository repository;

    public RetryWithRefreshToken(BaseRepository repository) {
        this.repository = repository;
    }

    public final Object apply(Object o) {
        return ((Observable)o).flatMap(new RefreshTokenOnUnauthorized(this));
    }
}
