/*
 * Forwards header-bar clicks to the owning fragment's callback through onHeaderClick; the fragment
 * is fixed when the listener is built.
 */
package app.fragment;

import android.view.View;

public final class HeaderClickListener implements View.OnClickListener {
    public HeaderClickListener(ActivityWebFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.owner.callback.onHeaderClick();
    }

    public final ActivityWebFragment owner;
}
