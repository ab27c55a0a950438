/*
 * Pull-to-refresh handler that reruns the full load through the fragment's view model.
 */
package app.order.notification;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class SwipeRefreshListener implements OnRefreshListener {

    public final OrderNotificationFragment fragment;
    public SwipeRefreshListener(OrderNotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout layout) {
        this.fragment.viewModel.loadOrders(true);
        // The refresh indicator ends right after the load starts, not when it finishes.
        // ordersObserver shows progress for the load itself.
        layout.finishRefresh(true);
    }
}
