/*
 * Pull-to-refresh handler that starts a remote-then-local reload and ends the refresh animation at
 * once, without waiting for the load to finish.
 */
package app.notification;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class RefreshListener2 implements OnRefreshListener {
    public final PriceCutFragment fragment;
    public RefreshListener2(PriceCutFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.viewModel7.loadMessages(true);
        refreshLayout.finishRefresh(true);
    }
}
