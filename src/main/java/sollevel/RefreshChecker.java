package sollevel;

import android.view.View;

import oc.g_2;

public final class RefreshChecker implements g_2 {
    public final SolleVelFragment fragment;

    public RefreshChecker(SolleVelFragment solleVelFragment) {
        this.fragment = solleVelFragment;
    }

    @Override // oc.g_2
    public final boolean a(View view) {
        return false;
    }

    @Override // oc.g_2
    public final boolean b(View view) {
        // Returns the web view's atTop flag, while a() always returns false.
        return this.fragment.webView.atTop;
    }
}
