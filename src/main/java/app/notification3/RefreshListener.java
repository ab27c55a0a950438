/*
 * Pull-to-refresh handler that reloads along the full refresh path and ends the refresh animation
 * immediately, while the load continues in the background.
 */
package app.notification3;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class RefreshListener implements OnRefreshListener {

  public final NotificationOrderFragment fragment;

  public RefreshListener(final NotificationOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh(final RefreshLayout refreshLayout) {
    fragment.viewModel.loadOrders(true);
    refreshLayout.finishRefresh(true);
  }
}
