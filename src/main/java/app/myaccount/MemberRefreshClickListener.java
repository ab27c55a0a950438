/*
 * Click listener on the member header that only sets memberHeaderClickEvent to true, leaving the
 * response to that event's observers.
 */
package app.myaccount;

import android.view.View;

public final class MemberRefreshClickListener
    implements android.view.View.OnClickListener
{
  public final MemberFragment fragment;
  
  public MemberRefreshClickListener(MemberFragment paramMemberFragment)
  {
    fragment = paramMemberFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    fragment.memberInfoViewModel.memberHeaderClickEvent.setValue(Boolean.TRUE);
  }
}
