package app.shop;

import android.os.Handler;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh of the shop web page: clears the caches, then reloads the page 500 ms later.
 */
public final class RefreshListener implements OnRefreshListener {
    public final WebPageFragment fragment;

    public RefreshListener(WebPageFragment fragment) {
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
