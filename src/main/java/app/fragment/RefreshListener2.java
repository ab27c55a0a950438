/*
 * On pull-to-refresh, clears the WebView's caches (true also removes disk files) and schedules a
 * reload half a second later on the calling thread's Handler. The refresh indicator is finished at
 * once.
 */
package app.fragment;

import android.os.Handler;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class RefreshListener2 implements OnRefreshListener {
    public final SearchWebFragment fragment;

    public RefreshListener2(SearchWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        fragment.webView.clearCache(true);
        fragment.clearWebCache();
        (new Handler()).postDelayed(new ReloadRunnable(this), 500L);
        refreshLayout.finishRefresh();
        refreshLayout.finishRefresh(true);
    }

}
