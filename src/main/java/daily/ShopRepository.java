/*
 * Extends BaseRepository with a page cache built from the application and a CompositeDisposable
 * that collects page subscriptions so they can be disposed together. The token emitters call
 * fetchAccessToken to build each request sent to the API.
 */
package daily;

import android.app.Application;

import org.json.JSONObject;

import app.cache.PageCache;
import io.reactivex.disposables.CompositeDisposable;

import app.api.NotificationRequest;

import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class ShopRepository extends BaseRepository {

    /**
     * clear() disposes every registered subscriber and leaves the container usable for later
     * requests.
     */
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public final PageCache cache;

    // Builds the request body that carries the app access token.
    public static NotificationRequest fetchAccessToken(ShopRepository repository) {
        // A new empty JSONObject is passed on each call, so the request carries only what
        // buildRequest adds for the given key.
        return repository.buildRequest("APP_ACCESS_TOKEN", new JSONObject());
    }

    public ShopRepository(Application app) {
        super(app);
        // Read and written by the page chains under a separate key for each page kind.
        cache = new PageCache(app);
    }
}
