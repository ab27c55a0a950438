/*
 * Pull-to-refresh handler for the search results: it clears the web view's caches, schedules a
 * reload half a second later and closes the refresh indicator at once.
 */
package search2;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class SearchRefreshListener implements OnRefreshListener {
    public final SearchResultFragment fragment;

    @Override
    public final void onRefresh(@NonNull RefreshLayout smartRefreshLayout) {
        SearchResultFragment searchResultFragment = this.fragment;
        searchResultFragment.webView.clearCache(true);
        searchResultFragment.clearWebCache();
        // A Handler built without a looper posts to the looper of the thread calling onRefresh;
        // the reload runs 500 ms after the caches are cleared.
        new Handler().postDelayed(new ReloadRunnable(this), 500L);
        // The indicator closes right away; it does not wait for the delayed reload or the page.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishRefresh(true);
    }

    public SearchRefreshListener(SearchResultFragment searchResultFragment) {
        this.fragment = searchResultFragment;
    }
}
