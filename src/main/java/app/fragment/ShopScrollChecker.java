/*
 * Refresh boundary rule for ProductFragment: load-more is never allowed, and a pull starts a
 * refresh only while the WebView's atTop flag is true, so dragging mid-page scrolls instead.
 */
package app.fragment;

import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

public final class ShopScrollChecker implements ScrollBoundaryDecider {
    public final ProductFragment fragment;

    public ShopScrollChecker(ProductFragment productFragment) {
        this.fragment = productFragment;
    }

    @Override // app.refreshcallback.ScrollBoundaryCallback
    public final boolean canLoadMore(View view) {
        return false;
    }

    @Override // app.refreshcallback.ScrollBoundaryCallback
    public final boolean canRefresh(View view) {
        ProductFragment productFragment = this.fragment;
        return productFragment.webView.atTop;
    }
}
