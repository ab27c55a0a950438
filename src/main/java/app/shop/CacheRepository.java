package app.shop;

import android.app.Application;

import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class CacheRepository extends BaseRepository {
    /**
     * This repository's own subscription container, separate from the view model's disposables4.
     */
    public final vc.a_2 disposables;

    public CacheRepository(Application application) {
        super(application);
        disposables = new vc.a_2();
    }
}
