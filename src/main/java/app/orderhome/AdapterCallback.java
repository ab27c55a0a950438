/*
 * Lets the adapter's click handlers reach the fragment by casting their callback back to this
 * type.
 */
package app.orderhome;

public final class AdapterCallback implements OrderPostHomeAdapter.Callback {
	public final OrderPostHomeFragment fragment;

	public AdapterCallback(OrderPostHomeFragment fragment) {
		this.fragment = fragment;
	}
}
