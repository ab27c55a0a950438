/*
 * Holds what CacheWebViewClient needs: the context for connectivity checks, the cache directory,
 * the extension filter and an OkHttp client backed by a disk cache in that directory. Builder
 * supplies the defaults, and the constructor builds the client straight away.
 */
package webcache;

import android.content.Context;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class WebCache {
    public OkHttpClient client = null;
    public final ExtensionFilter urlFilter;
    public final File cacheDir;
    public final Context context;

    public WebCache(Builder builder) {
        this.urlFilter = builder.urlFilter;
        this.cacheDir = builder.cacheDir;
        this.context = builder.context;
        // 100 MB disk cache
        Cache cache = new Cache(this.cacheDir, 104857600L);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.cache(cache);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Connect and read each time out after 20 seconds.
        clientBuilder.connectTimeout(20L, timeUnit);
        clientBuilder.readTimeout(20L, timeUnit);
        CacheControlInterceptor cacheControlInterceptor = new CacheControlInterceptor();
        // Added with addInterceptor, so each response this client returns carries the rewritten
        // Cache-Control header.
        clientBuilder.addInterceptor(cacheControlInterceptor);
        this.client = clientBuilder.build();
    }

    public static final class Builder {
        public final Context context;
        public final File cacheDir;
        public final ExtensionFilter urlFilter;

        public Builder(Context context) {
            this.context = context;
            // The cache lives in a WebViewCache folder under the app's cache directory.
            // WebCacheManager.clearCache passes this same path to FileUtil.deleteFiles.
            this.cacheDir = new File(context.getCacheDir().toString(), "WebViewCache");
            this.urlFilter = new ExtensionFilter();
        }
    }
}
