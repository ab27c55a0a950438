/*
 * WebView client that ties page events back to the owning ShopWebFragment. It sets the device
 * cookie as each page starts, reports each finished page, passes navigations to handleUrl, and
 * schedules a cart sync when the page sends a cart-changing request.
 */
package app.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import webcache.CacheWebViewClient;

public final class PageClient extends CacheWebViewClient {
    public final ShopWebFragment shopFragment;

    public PageClient(ShopWebFragment fragment) {
        this.shopFragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        shopFragment.onPageLoaded();
    }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Setting the cookie again on every page start keeps device_id present for each page
            // the WebView loads.
            shopFragment.syncDeviceCookie();
        }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Each overload checks the SDK level, so only one of the two routes a URL through
        // handleUrl. A true result means the app handled the URL and the WebView must not load it.
        if (Build.VERSION.SDK_INT >= 24) {
            String url = request.getUrl().toString();
            if(shopFragment.handleUrl(url)){
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    //if old api
    @SuppressWarnings("deprecation")

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (Build.VERSION.SDK_INT < 24) {
            if(shopFragment.handleUrl(url)){
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if(     url.contains("https://myaccount.store.example/myaccount/myaccount/ajax_sollevel/addToCart")
                || url.contains("https://myaccount.store.example/myaccount/myaccount/ajax_buyagain/addToCart")
                || url.contains("https://db.store.example/shopping/rcart.php")
                || url.contains("https://db.store.example/shopping/ajax_cart_item.php")
                || url.contains("https://db.store.example/shopping/ajax_cart_pkg.php")
                || url.matches("https://search.store.example/redirect/move/key/.*/area/mid_cart/item/.*")){
            // The WebView calls shouldInterceptRequest off the main thread, so the sync is posted
            // to the main looper. The 500 ms delay means cookies are read about half a second
            // after the request is seen, not at that moment.
            Handler handler = new Handler(shopFragment.getActivity().getMainLooper());
            handler.postDelayed(new CartSyncTask(this, url), 500L);
        }
        return super.shouldInterceptRequest(view, request);
    }

}
