package app.notification;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listener.RefreshCallback;

/**
 * 處理 [下拉刷新事件]
 */
public final class RefreshListener implements RefreshCallback {
    public final NotificationFragment fragment;

    public RefreshListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Pull-to-refresh reloads with true, the same flag used when the view is first created.
     */
    @Override
    public void onRefresh(SmartRefreshLayout w) {
        //重新下載通知
        fragment.viewModel6.loadNotices(true);
        w.z(true);
    }
}
