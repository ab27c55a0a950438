package app.order.notification;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import refresh.RefreshCallback;

public final class SwipeRefreshListener implements RefreshCallback {

    public final OrderNotificationFragment fragment;
    public SwipeRefreshListener(OrderNotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(SmartRefreshLayout layout) {
        // Starts a load with the update chain, then calls z(true) at once without waiting for the
        // result.
        this.fragment.viewModel.loadOrders(true);
        layout.z(true);
    }
}
