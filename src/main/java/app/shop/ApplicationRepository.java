/*
 * Wraps the shared base repository for this package, handing the Android Application straight to
 * its constructor.
 */
package app.shop;

import android.app.Application;

import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class ApplicationRepository extends BaseRepository {

    public ApplicationRepository(Application application) {
        super(application);
    }
}
