package app.shop;

import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

/**
 * Pull-to-refresh only while the shop web page is at its top; never load-more.
 */
public final class ScrollStateChecker implements ScrollBoundaryDecider {
    public final WebPageFragment fragment;

    public ScrollStateChecker(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean canRefresh(View view) {
        return fragment.webView.atTop;
    }

    @Override
    public final boolean canLoadMore(View view) {
        return false;
    }
}
