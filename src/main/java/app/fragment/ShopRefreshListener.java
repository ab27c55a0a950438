package app.fragment;

import android.os.Handler;

import app.refreshcallback.RefreshCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ShopRefreshListener implements RefreshCallback {
    public final ProductFragment fragment;

    public ShopRefreshListener(ProductFragment productFragment) {
        this.fragment = productFragment;
    }

    @Override // app.refreshcallback.RefreshCallback
    public final void onRefresh(SmartRefreshLayout smartRefreshLayout) {
        ProductFragment productFragment = this.fragment;
        productFragment.webView.clearCache(true);
        productFragment.clearWebCache();
        new Handler().postDelayed(new ShopReloadTask(this), 500L);
        smartRefreshLayout.a();
        smartRefreshLayout.z(true);
    }
}
