package search2;

import android.view.View;

import oc.g_2;

public final class SearchSwipeGuard implements g_2 {
    public final SearchResultFragment fragment;

    @Override
    public final boolean a(View view) {
        // Always false, whatever view is passed.
        return false;
    }

    @Override
    public final boolean b(View view) {
        // Follows the web view's atTop flag at each call, so the answer changes with scrolling.
        return this.fragment.webView.atTop;
    }

    public SearchSwipeGuard(SearchResultFragment searchResultFragment) {
        this.fragment = searchResultFragment;
    }
}
