package app.fragment;

import android.os.Handler;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import refreshlistener.RefreshCallback;

public final class RefreshListener2 implements RefreshCallback {
    public final ProductWebFragment fragment;

    public RefreshListener2(ProductWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(SmartRefreshLayout refreshLayout) {
        // Passing true also clears disk-cached files, so the reload fetches fresh content.
        fragment.webView.clearCache(true);
        fragment.prepareReload();
        (new Handler()).postDelayed(new ReloadRunnable(this), 500L);
        refreshLayout.a();
        refreshLayout.z(true);
    }

}
