package app.fragment;

import android.os.Handler;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshClearListener implements oc.e_2 {
    public final CartFragment owner;

    public RefreshClearListener(CartFragment owner2) {
        super();
        owner=owner2;
    }

    @Override
    public void a(SmartRefreshLayout refreshlayout) {
        owner.webView.clearCache(true);
        owner.clearWebCache();
        new Handler().postDelayed( new ReloadRunnable2(this), 500L);
        refreshlayout.a();
        refreshlayout.z(true);
    }
}
