/*
 * A BaseRepository that also owns a CompositeDisposable; AppConfigSource and StringConfigSource
 * read its application to load the stored access token.
 */
package app.shop;

import android.app.Application;

import io.reactivex.disposables.CompositeDisposable;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class CacheRepository extends BaseRepository {
    public final CompositeDisposable disposables;

    public CacheRepository(Application application) {
        super(application);
        disposables = new CompositeDisposable();
    }
}
