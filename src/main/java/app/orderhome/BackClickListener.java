/*
 * Header back-button listener that leaves the screen by popping the parent fragment manager's back
 * stack.
 */
package app.orderhome;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
	public final OrderPostHomeFragment fragment;

	public BackClickListener(OrderPostHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override public final void onClick(View view) {
		fragment.getParentFragmentManager().popBackStack();
	}
}
