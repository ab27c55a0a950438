/*
 * A BaseRepository whose static instance is filled lazily by the first MainViewModel and then
 * shared.
 */
package app.shop;

import android.app.Application;

import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class ShopRepository extends BaseRepository {
    public static ShopRepository instance;

    public ShopRepository(Application application) {
        super(application);
    }
}
