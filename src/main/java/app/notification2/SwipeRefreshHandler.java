/*
 * Runs a full refresh load when the list is pulled down.
 */
package app.notification2;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class SwipeRefreshHandler implements OnRefreshListener {
	public final NotificationFragment fragment;

	public SwipeRefreshHandler(NotificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(RefreshLayout refreshLayout) {
		fragment.viewModel.loadOrders(true);
		// The pull indicator closes at once without waiting for the load; progress shows through
		// the orders Resource.
		refreshLayout.finishRefresh(true);
	}
}
