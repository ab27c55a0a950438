/*
 * Decides when the pull layout may act: refresh only while the web view's atTop flag is true, and
 * load more never.
 */
package search2;

import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

public final class SearchSwipeGuard implements ScrollBoundaryDecider {
    public final SearchResultFragment fragment;

    @Override
    public final boolean canLoadMore(View view) {
        return false;
    }

    @Override
    public final boolean canRefresh(View view) {
        // The flag is read on each pull check, so its value at that moment decides whether refresh
        // can start.
        return this.fragment.webView.atTop;
    }

    public SearchSwipeGuard(SearchResultFragment searchResultFragment) {
        this.fragment = searchResultFragment;
    }
}
