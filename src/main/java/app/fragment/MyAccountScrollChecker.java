/*
 * Tells the refresh layout when to react to drags on the account screen: load-more is never
 * allowed, and refresh only while the WebView's atTop flag is set.
 */
package app.fragment;

import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

public final class MyAccountScrollChecker implements ScrollBoundaryDecider {
    public final MyAccountFragment fragment;

    public MyAccountScrollChecker(MyAccountFragment myAccountFragment) {
        this.fragment = myAccountFragment;
    }

    @Override // app.refreshcallback.ScrollBoundaryCallback
    public final boolean canLoadMore(View view) {
        return false;
    }

    @Override // app.refreshcallback.ScrollBoundaryCallback
    public final boolean canRefresh(View view) {
        return this.fragment.webView.atTop;
    }
}
