/*
 * When the member-level event carries true, asks the tab fragment's host callback to share a fixed
 * activity page with a fixed title; false is ignored.
 */
package app.myaccount;

public final class MemberLevelObserver
    implements androidx.lifecycle.Observer
{
  public final MemberTabFragment fragment;
  
  public MemberLevelObserver(MemberTabFragment paramMemberTabFragment)
  {
    fragment = paramMemberTabFragment;
  }
  
  @Override
  public final void onChanged(Object paramObject)
  {
    if ((Boolean)paramObject)
    {
      int i = MemberTabFragment.DEFAULT_TAB;
      fragment.callback.shareContent("", "\u6703\u54e1\u5206\u7d1a\u56de\u994b", "https://www.shop.example/activity/vip/");
    }
  }
}
