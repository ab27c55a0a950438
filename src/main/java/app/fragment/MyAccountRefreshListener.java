/*
 * Handles the account screen's pull-to-refresh by clearing the WebView cache and the fragment's
 * web cache, then finishing the refresh indicator at once.
 */
package app.fragment;

import android.os.Handler;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class MyAccountRefreshListener implements OnRefreshListener {
    public final MyAccountFragment fragment;

    public MyAccountRefreshListener(MyAccountFragment myAccountFragment) {
        this.fragment = myAccountFragment;
    }

    @Override // app.refreshcallback.RefreshCallback
    public final void onRefresh(RefreshLayout smartRefreshLayout) {
        MyAccountFragment myAccountFragment = this.fragment;
        myAccountFragment.webView.clearCache(true);
        myAccountFragment.clearWebCache();
        // The reload runs 500 ms later through MyAccountReloadTask, on the looper of the thread
        // that created this Handler.
        new Handler().postDelayed(new MyAccountReloadTask(this), 500L);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishRefresh(true);
    }
}
