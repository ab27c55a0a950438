/*
 * Function over an Observable of errors. It flatMaps each error through a RefreshOnUnauthorized
 * bound to this instance, which later reads the repository's application for logging.
 */
package app.auth;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class RetryWithRefresh implements Function {
    public final BaseRepository repository;

    public RetryWithRefresh(BaseRepository repository) {
        this.repository = repository;
    }

    public final Object apply(Object o) {
        return ((Observable)o).flatMap(new RefreshOnUnauthorized(this));
    }
}
