/*
 * Pull-to-refresh handler for WebPageFragment. It clears the WebView cache and the fragment's web
 * cache and schedules WebPageReloadTask 500 ms later on a new Handler. It finishes the refresh
 * indicator at once, before the reload runs.
 */
package app.fragment;

import android.os.Handler;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class WebPageRefreshListener implements OnRefreshListener {
    public final WebPageFragment fragment;

    public WebPageRefreshListener(WebPageFragment webPageFragment) {
        this.fragment = webPageFragment;
    }

    @Override // app.refreshcallback.RefreshCallback
    public final void onRefresh(RefreshLayout smartRefreshLayout) {
        WebPageFragment webPageFragment = this.fragment;
        webPageFragment.webView.clearCache(true);
        webPageFragment.clearWebCache();
        new Handler().postDelayed(new WebPageReloadTask(this), 500L);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishRefresh(true);
    }
}
