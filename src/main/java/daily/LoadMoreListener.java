package daily;

import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

/**
 * Pull-to-refresh only while the home WebView is at its top; never load-more.
 */
public final class LoadMoreListener implements ScrollBoundaryDecider {
    public final DailyTabFragment fragment;

    public LoadMoreListener(DailyTabFragment fragment) {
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
