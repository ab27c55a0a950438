/*
 * Gives the adapter a path back to the fragment and its view model.
 */
package app.order.notification;

public final class OrderAdapterListener implements OrderListAdapter.OrderActionListener {
    public final OrderNotificationFragment fragment;

    public OrderAdapterListener(OrderNotificationFragment fragment) {
        this.fragment = fragment;
    }
}
