package app.myaccount;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Pull-to-refresh on the member page: it forces a member info fetch.
 */
public final class ReloadRefreshListener
    implements app.refresh.RefreshCallback
{
  public final MemberFragment fragment;
  
  public ReloadRefreshListener(MemberFragment paramMemberFragment)
  {
    fragment = paramMemberFragment;
  }
  
  @Override
  public final void onRefresh(SmartRefreshLayout paramSmartRefreshLayout)
  {
    // true is passed to fetchMemberInfo before the layout calls.
    fragment.memberViewModel.fetchMemberInfo(true);
    paramSmartRefreshLayout.a();
    paramSmartRefreshLayout.z(true);
  }
}
