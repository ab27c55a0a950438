package sollevel;

import android.os.Handler;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import oc.e_2;

public final class RefreshListener implements e_2 {
    public final SolleVelFragment fragment;

    public RefreshListener(SolleVelFragment solleVelFragment) {
        this.fragment = solleVelFragment;
    }

    @Override // oc.e_2
    public final void a(SmartRefreshLayout smartRefreshLayout) {
        SolleVelFragment solleVelFragment = this.fragment;
        solleVelFragment.webView.clearCache(true);
        solleVelFragment.clearWebCache();
        // The reload waits 500 ms after the web view cache and the fragment's web cache are
        // cleared, without blocking this callback.
        new Handler().postDelayed(new ReloadRunnable(this), 500L);
        smartRefreshLayout.a();
        smartRefreshLayout.z(true);
    }
}
