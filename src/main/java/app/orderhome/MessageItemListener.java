/*
 * Passes the fragment to OrderPostAdapter as its SelectionCallback; it declares no methods itself.
 */
package app.orderhome;

public final class MessageItemListener implements OrderPostAdapter.SelectionCallback {

    public final OrderPostStoreFragment fragment;

    public MessageItemListener(OrderPostStoreFragment fragment) {
        this.fragment = fragment;
    }
}
