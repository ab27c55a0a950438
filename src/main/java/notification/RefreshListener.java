/*
 * Handles the pull-down gesture for NotificationFragment by calling setLoading(true) on its
 * viewModel9.
 */
package notification;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class RefreshListener implements OnRefreshListener {
	
	public final NotificationFragment fragment;
	
	/**
	 * event listener
	 * 拉動下拉刷新手勢時，重新載入資料
	 */
	@Override
	public final void onRefresh(RefreshLayout refreshlayout) {
		fragment.viewModel9.setLoading(true);
		// The refresh is finished at once with success, without waiting for the load.
		refreshlayout.finishRefresh(true);
	}
	
	/**
	 * constructor
	 */
	public RefreshListener(NotificationFragment notificationFragment) {
		this.fragment = notificationFragment;
	}
}
