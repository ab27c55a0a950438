package notification;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshListener implements oc.e_2 {
	
	public final NotificationFragment fragment;
	
	/**
	 * event listener
	 * 拉動下拉刷新手勢時，重新載入資料
	 */
	@Override
	public final void a(SmartRefreshLayout refreshlayout) {
		// A pull-to-refresh makes the same setLoading(true) call that onCreateView makes on first
		// display.
		fragment.viewModel9.setLoading(true);
		refreshlayout.z(true);
	}
	
	/**
	 * constructor
	 */
	public RefreshListener(NotificationFragment notificationFragment) {
		this.fragment = notificationFragment;
	}
}
