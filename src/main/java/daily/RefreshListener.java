/*
 * Runs on each pull of the home tab, which LoadMoreListener allows only while the WebView is at
 * its top. Both caches are cleared synchronously before the delayed reload is posted, and the
 * indicator closes at once rather than when the page finishes loading.
 */
package daily;

import android.os.Handler;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh of the home tab: clears the caches, then reloads the page 500 ms later.
 */
public final class RefreshListener implements OnRefreshListener {
    public final DailyTabFragment fragment;

    public RefreshListener(DailyTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        fragment.webView.clearCache(true);
        fragment.clearWebCache();
        new Handler().postDelayed(() -> fragment.webView.reload(), 500L);
        refreshLayout.finishRefresh();
        refreshLayout.finishRefresh(true);
    }
}
