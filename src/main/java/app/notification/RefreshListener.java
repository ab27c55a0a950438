/*
 * On pull-down, starts a fresh notice load through the fragment's viewModel6 and ends the refresh
 * indicator right away; listObserver also ends it when a result arrives.
 */
package app.notification;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 處理 [下拉刷新事件]
 */
public final class RefreshListener implements OnRefreshListener {
    public final NotificationFragment fragment;

    public RefreshListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout w) {
        //重新下載通知
        fragment.viewModel6.loadNotices(true);
        w.finishRefresh(true);
    }
}
