package app.notification2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SwipeRefreshHandler implements oc.e_2 {
	public final NotificationFragment fragment;

	public SwipeRefreshHandler(NotificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void a(SmartRefreshLayout refreshLayout) {
		fragment.viewModel.loadOrders(true);
		refreshLayout.z(true);
	}
}
