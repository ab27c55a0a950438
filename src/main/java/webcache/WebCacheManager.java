/*
 * Process-wide holder for the WebCache used by CacheWebViewClient. While cache is null, requests
 * are not intercepted and clearCache does nothing.
 */
package webcache;

import files.FileUtil;

public final class WebCacheManager {
    public static volatile WebCacheManager instance;
    public WebCache cache;

    public static WebCacheManager getInstance() {
        if (instance == null) {
            // The volatile field lets later callers see a fully built instance without taking the
            // lock.
            synchronized (WebCacheManager.class) {
                if (instance == null) {
                    instance = new WebCacheManager();
                }
            }
        }
        return instance;
    }

    public final void clearCache() {
        WebCache webCache = this.cache;
        if (webCache != null) {
            FileUtil.deleteFiles(webCache.cacheDir.getAbsolutePath());
        }
    }
}
