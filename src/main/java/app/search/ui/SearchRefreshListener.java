/*
 * Handles pull-to-refresh on the result page: it clears the web view cache, including disk files,
 * and the fragment's web cache, then reloads the page after 500 ms.
 */
package app.search.ui;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * SearchResultFragment 下拉刷新回调
 */
public final class SearchRefreshListener implements OnRefreshListener {
    public final SearchResultFragment fragment;

    public SearchRefreshListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout smartRefreshLayout) {
        fragment.webView.clearCache(true);
        fragment.clearWebCache();
        new Handler().postDelayed(new ReloadRunnable(this), 500L);
        // The refresh indicator is closed right away, before the delayed reload runs, not when the
        // page finishes.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishRefresh(true);
    }
}
