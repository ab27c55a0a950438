package daily;

import android.app.Application;

import org.json.JSONObject;

import cache.PageCache;

import request.NotificationRequest;

import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class ShopRepository extends BaseRepository {

    /**
     * Holds the page subscriptions that handleUrl registers, and the fragment's teardown releases
     * them.
     */
    public final vc.a_2 subscriptions = new vc.a_2();

    public final PageCache cache;

    // Builds the request body that carries the app access token.
    public static NotificationRequest fetchAccessToken(ShopRepository repository) {
        return repository.buildRequest("APP_ACCESS_TOKEN", new JSONObject());
    }

    public ShopRepository(Application app) {
        super(app);
        // Keys used on this cache are DailyPageHtml, RankPageHtml, HotActivityPageHtml,
        // Books66PageHtml and TodaydeptPageHtml.
        cache = new PageCache(app);
    }
}
