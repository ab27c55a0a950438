package app.notification3;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.refresh.RefreshCallback;

public final class RefreshListener implements RefreshCallback {

  public final NotificationOrderFragment fragment;

  public RefreshListener(final NotificationOrderFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * z(true) runs right after the reload starts, without waiting for its result.
   */
  @Override
  public final void onRefresh(final SmartRefreshLayout refreshLayout) {
    fragment.viewModel.loadOrders(true);
    refreshLayout.z(true);
  }
}
