package app.fragment;

import android.view.View;

/**
 * Holds its SearchWebFragment and pops the back stack on each click.
 */
public final class NavigateClickListener implements View.OnClickListener {
    public final SearchWebFragment owner;

    public NavigateClickListener(SearchWebFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        owner.getParentFragmentManager().popBackStack();
    }
}
