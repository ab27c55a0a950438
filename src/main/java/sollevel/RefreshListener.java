/*
 * Handles a pull-to-refresh by clearing the fragment's web view cache and its clearWebCache store,
 * scheduling a reload through ReloadRunnable and closing the refresh indicator.
 */
package sollevel;

import android.os.Handler;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class RefreshListener implements OnRefreshListener {
    public final SolleVelFragment fragment;

    public RefreshListener(SolleVelFragment solleVelFragment) {
        this.fragment = solleVelFragment;
    }

    @Override // oc.e_2
    public final void onRefresh(RefreshLayout smartRefreshLayout) {
        SolleVelFragment solleVelFragment = this.fragment;
        solleVelFragment.webView.clearCache(true);
        solleVelFragment.clearWebCache();
        // The reload runs 500 ms later on the Looper of the thread that created the Handler, after
        // both caches have been cleared.
        new Handler().postDelayed(new ReloadRunnable(this), 500L);
        // The indicator closes at once and does not wait for the delayed reload.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishRefresh(true);
    }
}
