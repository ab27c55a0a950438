/*
 * Closes the current screen by popping the parent fragment manager's back stack; the fragment must
 * still be attached.
 */
package app.search.ui;

import android.view.View;

public final class SearchBarClickListener implements View.OnClickListener
{
    public final SearchFragment fragment;

    public SearchBarClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getParentFragmentManager();
        fragment.getParentFragmentManager().popBackStack();
    }
}
