package app.fragment;

import android.view.View;

/**
 * Holds its ProductWebFragment and forwards each click to it.
 */
public final class NavigateClickListener implements View.OnClickListener {
    public final ProductWebFragment owner;

    public NavigateClickListener(ProductWebFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        owner.q().Q();
    }
}
