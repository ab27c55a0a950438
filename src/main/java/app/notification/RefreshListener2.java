package app.notification;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Pull-to-refresh reloads from the server as well as the local table.
 */
public final class RefreshListener2 implements oc.e_2 {
    public final PriceCutFragment fragment;
    public RefreshListener2(PriceCutFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void a(SmartRefreshLayout refreshLayout) {
        fragment.viewModel7.loadMessages(true);
        refreshLayout.z(true);
    }
}
