/*
 * When the order event carries true, has the member tab's host callback openUrl a fixed order
 * address; a false value does nothing.
 */
package app.myaccount;

public final class OrderUrlObserver
    implements androidx.lifecycle.Observer
{
  public final MemberTabFragment fragment;
  
  public OrderUrlObserver(MemberTabFragment paramMemberTabFragment)
  {
    fragment = paramMemberTabFragment;
  }
  
  @Override
  public final void onChanged(Object paramObject)
  {
    if ((Boolean)paramObject)
    {
      int i = MemberTabFragment.DEFAULT_TAB;
      fragment.callback.openUrl("https://myaccount.shop.example/myaccount/myaccount/getOrder");
    }
  }
}
