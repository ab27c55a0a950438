/*
 * Holds one LiveEvent per shop page, each observed by DailyTabFragment. The Daily, Rank and
 * HotActivity subscribers set these events after a load. The view model also owns a ShopRepository
 * whose subscriptions the fragment clears in onDestroy.
 */
package daily;

import android.app.Application;

import app.livedata.LiveEvent;

import app.shop.ShopViewModel;

import tw.com.dordalor.app.books_shop_android.DataBean.HtmlVO;

public final class DailyViewModel extends ShopViewModel {

    public static final int DEFAULT_FLAG = 0;

    public final LiveEvent<HtmlVO> dailyPage = new LiveEvent<>();

    public final LiveEvent<HtmlVO> books66Page = new LiveEvent<>();

    public final LiveEvent<HtmlVO> todaydeptPage = new LiveEvent<>();

    public final LiveEvent<HtmlVO> rankPage  = new LiveEvent<>();

    public final LiveEvent<HtmlVO> hotActivityPage = new LiveEvent<>();

    public final ShopRepository repository;

    public DailyViewModel(Application application) {
        super(application);
        // Each view model instance builds its own repository, so its cache object and subscription
        // set are separate from the fragment's repository.
        this.repository = new ShopRepository(application);
    }
}
