/*
 * Pull-to-refresh handler for ProductFragment. It clears the WebView cache and the fragment's web
 * cache and schedules ShopReloadTask 500 ms later on a new Handler. It finishes the refresh
 * indicator right away, before the reload runs.
 */
package app.fragment;

import android.os.Handler;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class ShopRefreshListener implements OnRefreshListener {
    public final ProductFragment fragment;

    public ShopRefreshListener(ProductFragment productFragment) {
        this.fragment = productFragment;
    }

    @Override // app.refreshcallback.RefreshCallback
    public final void onRefresh(RefreshLayout smartRefreshLayout) {
        ProductFragment productFragment = this.fragment;
        productFragment.webView.clearCache(true);
        productFragment.clearWebCache();
        new Handler().postDelayed(new ShopReloadTask(this), 500L);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishRefresh(true);
    }
}
