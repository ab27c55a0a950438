/*
 * Tells the pull-to-refresh layout when a gesture may start. Loading more is never allowed, and
 * refreshing is allowed only while the fragment's web view reports atTop.
 */
package sollevel;

import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

public final class RefreshChecker implements ScrollBoundaryDecider {
    public final SolleVelFragment fragment;

    public RefreshChecker(SolleVelFragment solleVelFragment) {
        this.fragment = solleVelFragment;
    }

    @Override // oc.g_2
    public final boolean canLoadMore(View view) {
        return false;
    }

    @Override // oc.g_2
    public final boolean canRefresh(View view) {
        return this.fragment.webView.atTop;
    }
}
