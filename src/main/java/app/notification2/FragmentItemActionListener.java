/*
 * Gives NotificationAdapter's shared click listeners a way back to the fragment and its view
 * model.
 */
package app.notification2;

public final class FragmentItemActionListener implements NotificationAdapter.ItemActionListener {
	public final NotificationFragment fragment;

	public FragmentItemActionListener(NotificationFragment fragment) {
		this.fragment = fragment;
	}

}
