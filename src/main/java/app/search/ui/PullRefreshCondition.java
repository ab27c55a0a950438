/*
 * Tells the refresh layout when pulling is allowed: load-more is never allowed, and
 * pull-to-refresh only while the result web view reports it is scrolled to the top.
 */
package app.search.ui;

import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

/**
 * SearchResultFragment 下拉刷新条件实现
 */
public final class PullRefreshCondition implements ScrollBoundaryDecider
{
    public final SearchResultFragment fragment;

    public PullRefreshCondition(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean canLoadMore(View view) {
        return false;
    }

    @Override
    public final boolean canRefresh(View view) {
        return fragment.webView.atTop;
    }
}
