/*
 * Click handler for the header's left button that calls UrlUtil.goBack with the parent fragment
 * manager of the search result fragment it holds.
 */
package search2;

import android.view.View;

import app.util2.UrlUtil;

public final class BackClickListener implements View.OnClickListener {
    public final SearchResultFragment fragment;

    @Override
    public final void onClick(View view) {
        UrlUtil.goBack(this.fragment.getParentFragmentManager());
    }

    public BackClickListener(SearchResultFragment searchResultFragment) {
        this.fragment = searchResultFragment;
    }
}
