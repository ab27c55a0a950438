/*
 * Pull-to-refresh handler for a cart page. It clears the WebView and app web caches, schedules a
 * reload 500 ms later, and ends the refresh animation at once rather than after the reload.
 */
package app.fragment;

import android.os.Handler;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class RefreshClearListener implements OnRefreshListener {
    public final CartFragment owner;

    public RefreshClearListener(CartFragment owner2) {
        super();
        owner=owner2;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        owner.webView.clearCache(true);
        owner.clearWebCache();
        new Handler().postDelayed( new ReloadRunnable2(this), 500L);
        refreshlayout.finishRefresh();
        refreshlayout.finishRefresh(true);
    }
}
