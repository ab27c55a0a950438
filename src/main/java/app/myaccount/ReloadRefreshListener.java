/*
 * Pull-to-refresh handler for the member screen: it calls fetchMemberInfo(true) on the fragment's
 * MemberViewModel and ends the refresh as soon as that call returns.
 */
package app.myaccount;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class ReloadRefreshListener
    implements OnRefreshListener
{
  public final MemberFragment fragment;
  
  public ReloadRefreshListener(MemberFragment paramMemberFragment)
  {
    fragment = paramMemberFragment;
  }
  
  @Override
  public final void onRefresh(RefreshLayout paramSmartRefreshLayout)
  {
    fragment.memberViewModel.fetchMemberInfo(true);
    paramSmartRefreshLayout.finishRefresh();
    paramSmartRefreshLayout.finishRefresh(true);
  }
}
