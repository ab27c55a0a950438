package app.fragment;

import android.os.Handler;

import app.refreshcallback.RefreshCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MyAccountRefreshListener implements RefreshCallback {
    public final MyAccountFragment fragment;

    public MyAccountRefreshListener(MyAccountFragment myAccountFragment) {
        this.fragment = myAccountFragment;
    }

    @Override // app.refreshcallback.RefreshCallback
    public final void onRefresh(SmartRefreshLayout smartRefreshLayout) {
        MyAccountFragment myAccountFragment = this.fragment;
        myAccountFragment.webView.clearCache(true);
        myAccountFragment.clearWebCache();
        new Handler().postDelayed(new MyAccountReloadTask(this), 500L);
        smartRefreshLayout.a();
        smartRefreshLayout.z(true);
    }
}
