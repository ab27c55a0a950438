/*
 * Pops the parent fragment manager's back stack when the header bar's left button, wired in
 * onViewCreated, is tapped.
 */
package app.orderhome;

import android.view.View;

public final class HeaderBackClickListener implements View.OnClickListener {
    public final OrderPostStoreFragment fragment;

    public HeaderBackClickListener(OrderPostStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getParentFragmentManager().popBackStack();
    }
}
