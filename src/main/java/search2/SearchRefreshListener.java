package search2;

import android.os.Handler;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import oc.e_2;

public final class SearchRefreshListener implements e_2 {
    public final SearchResultFragment fragment;

    @Override
    public final void a(SmartRefreshLayout smartRefreshLayout) {
        SearchResultFragment searchResultFragment = this.fragment;
        searchResultFragment.webView.clearCache(true);
        searchResultFragment.clearWebCache();
        // The reload runs 500 ms later on this thread's looper, after both cache clears; the calls
        // below run before it.
        new Handler().postDelayed(new ReloadRunnable(this), 500L);
        smartRefreshLayout.a();
        smartRefreshLayout.z(true);
    }

    public SearchRefreshListener(SearchResultFragment searchResultFragment) {
        this.fragment = searchResultFragment;
    }
}
