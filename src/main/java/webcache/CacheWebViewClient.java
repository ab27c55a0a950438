/*
 * Serves WebView requests through the shared OkHttp cache when the URL's file extension passes the
 * cache's ExtensionFilter. The response becomes a WebResourceResponse, with the MIME type guessed
 * from the extension and the headers flattened by HeaderFlattener. It is handed to the WebView
 * only for URLs matching the store patterns; other requests get the default WebViewClient
 * handling. When offline, requests are forced to the cache, and a cache miss falls back to the
 * default handling.
 */
package webcache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import files.FileUtil;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;

import logging.ErrorLogger;

public class CacheWebViewClient extends WebViewClient {
    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        boolean cacheable;
        String url = webResourceRequest.getUrl().toString();
        boolean matches = Boolean.FALSE.booleanValue();
        // Only URLs matched here get the fetched response returned, and the whole URL must match a
        // pattern.
        if (url.matches("https://www.store.example/.*") || url.matches("https://www.store.example/api/shopapp_page/show/dailydiscount/.*") || url.matches("https://www.store.example/api/shopapp_page/show/rank/.*")) {
            matches = true;
        }
        WebResourceResponse webResourceResponse = null;
        WebCache webCache = WebCacheManager.getInstance().cache;
        // If WebCacheManager has no cache, nothing is intercepted.
        if (webCache != null) {
            String requestUrl = webResourceRequest.getUrl().toString();
            Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();
            Context context = webCache.context;
            if (!TextUtils.isEmpty(requestUrl) && requestUrl.startsWith("http")) {
                String extension = ErrorLogger.getFileExtension(requestUrl);
                cacheable = false;
                if (!TextUtils.isEmpty(extension)) {
                    ExtensionFilter extensionFilter = webCache.urlFilter;
                    // The default excluded set is checked with the extension as given, and the
                    // filter's own sets with its lowercase trimmed form. An excluded extension is
                    // never cached, even if it is also listed as cached.
                    boolean allowed = TextUtils.isEmpty(extension) ? true : ExtensionFilter.defaultExcluded.contains(extension) ? false : !extensionFilter.excluded.contains(extension.toLowerCase().trim());
                    if (allowed && !TextUtils.isEmpty(extension)) {
                        String trim = extension.toLowerCase().trim();
                        // Caching needs the extension in the default or the filter's cached set.
                        // For an extension such as PNG, the filter's sets are checked with png.
                        cacheable = ExtensionFilter.defaultCached.contains(trim) ? true : extensionFilter.cached.contains(trim);
                    }
                }
                if (cacheable) {
                    fetch:
                    try {
                        FileUtil.prepareCache(webCache.cacheDir, requestUrl);
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(requestUrl);
                        if (requestHeaders != null) {
                            // The WebView's own request headers are copied over, so the fetched
                            // request carries the same headers.
                            for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                                String key = entry.getKey();
                                String value = entry.getValue();
                                requestBuilder.addHeader(key, value);
                            }
                        }
                        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
                        // FORCE_CACHE makes OkHttp answer only from the cache and accept stale
                        // entries. A miss comes back as a 504.
                        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected())) {
                            // offline: set the Cache-Control header of the request
                            String cacheControl = CacheControl.FORCE_CACHE.toString();
                            if (cacheControl.isEmpty()) {
                                requestBuilder.removeHeader("Cache-Control");
                            } else {
                                requestBuilder.header("Cache-Control", cacheControl);
                            }
                        }
                        Response response = FirebasePerfOkHttpClient.execute(webCache.client.newCall(requestBuilder.build()));
                        if (response.cacheResponse() != null) {
                            String.format("from cache: %s", requestUrl);
                        } else {
                            String.format("from server: %s", requestUrl);
                        }
                        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ErrorLogger.getFileExtension(requestUrl));
                        String.format("mimeType: %s", mimeTypeFromExtension);
                        // The body stream stays open for the WebView to read. The response is
                        // therefore closed only on the paths that don't return this result.
                        WebResourceResponse result = new WebResourceResponse(mimeTypeFromExtension, "", response.body().byteStream());
                        // A 504 while still offline is the cache miss from the forced-cache
                        // request. The labelled break leaves webResourceResponse null, so the
                        // default handling takes over.
                        if (response.code() == 504) {
                            NetworkInfo networkInfo = ((ConnectivityManager) context.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
                            if (!(networkInfo != null && networkInfo.isConnected())) {
                                // offline: fall back to the default handling
                                response.close();
                                break fetch;
                            }
                        }
                        String reasonPhrase = response.message();
                        // setStatusCodeAndReasonPhrase rejects an empty reason phrase, hence the
                        // OK default. Status codes it refuses, such as redirects, land in the
                        // catch and also fall back to default handling.
                        if (TextUtils.isEmpty(reasonPhrase)) {
                            reasonPhrase = "OK";
                        }
                        try {
                            result.setStatusCodeAndReasonPhrase(response.code(), reasonPhrase);
                        } catch (Exception e) {
                            response.close();
                            break fetch;
                        }
                        // WebResourceResponse takes one string per header name, so HeaderFlattener
                        // joins repeated values.
                        result.setResponseHeaders(HeaderFlattener.flattenHeaders(response.headers().toMultimap()));
                        webResourceResponse = result;
                        // For URLs that did not match, the fetched response is discarded here and
                        // super is used below.
                        if (!matches) {
                            response.close();
                        }
                    } catch (IOException e) {
                        // Network or cache failures only print the stack trace.
                        // webResourceResponse stays null, so the default handling runs.
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached with null after any skip or failure above. It is also reached for unmatched URLs
        // even when a response was fetched.
        if (webResourceResponse == null || !matches) {
            webResourceResponse = super.shouldInterceptRequest(webView, webResourceRequest);
        }
        return webResourceResponse;
    }
}
