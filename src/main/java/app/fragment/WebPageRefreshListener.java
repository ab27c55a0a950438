package app.fragment;

import android.os.Handler;

import app.refreshcallback.RefreshCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class WebPageRefreshListener implements RefreshCallback {
    public final WebPageFragment fragment;

    public WebPageRefreshListener(WebPageFragment webPageFragment) {
        this.fragment = webPageFragment;
    }

    @Override // app.refreshcallback.RefreshCallback
    public final void onRefresh(SmartRefreshLayout smartRefreshLayout) {
        WebPageFragment webPageFragment = this.fragment;
        webPageFragment.webView.clearCache(true);
        webPageFragment.clearWebCache();
        new Handler().postDelayed(new WebPageReloadTask(this), 500L);
        smartRefreshLayout.a();
        smartRefreshLayout.z(true);
    }
}
