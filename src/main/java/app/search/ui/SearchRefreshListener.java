package app.search.ui;

import android.os.Handler;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listener.RefreshCallback;

/**
 * SearchResultFragment 下拉刷新回调
 */
public final class SearchRefreshListener implements RefreshCallback {
    public final SearchResultFragment fragment;

    public SearchRefreshListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(SmartRefreshLayout smartRefreshLayout) {
        // Cache, including disk files, is cleared first so the later reload cannot be served from
        // it.
        fragment.webView.clearCache(true);
        fragment.refreshPage();
        // The reload runs 500 ms later on the current thread's looper.
        new Handler().postDelayed(new ReloadRunnable(this), 500L);
        smartRefreshLayout.a();
        smartRefreshLayout.z(true);
    }
}
