package tw.com.dordalor.app.books_shop_android;

import android.app.Application;

import webcache.WebCache;
import webcache.WebCacheManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainApplication extends Application {
    public static FirebaseAnalytics analytics;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Without the merged library manifest no provider starts Firebase; an app already
        // started is returned as it is.
        FirebaseApp.initializeApp(this);

        // Set once per process. The static field is null until Application.onCreate runs.
        analytics = FirebaseAnalytics.getInstance(this);

        WebCacheManager cacheMgr = WebCacheManager.getInstance();
        WebCache.Builder cacheBuilder = new WebCache.Builder(this);
        // Installs the shared web cache on the manager before any activity uses it.
        cacheMgr.cache = new WebCache(cacheBuilder);
    }
}
