/*
 * When the order-ticket event carries true, asks the member tab's host callback to openUrl a fixed
 * order-ticket address; false is ignored.
 */
package app.myaccount;

public final class OrderTicketObserver
    implements androidx.lifecycle.Observer
{
  public final MemberTabFragment fragment;
  
  public OrderTicketObserver(MemberTabFragment paramMemberTabFragment)
  {
    fragment = paramMemberTabFragment;
  }
  
  @Override
  public final void onChanged(Object paramObject)
  {
    if ((Boolean)paramObject)
    {
      int i = MemberTabFragment.DEFAULT_TAB;
      fragment.callback.openUrl("https://myaccount.shop.example/myaccount/myaccount/getOrderTicket/");
    }
  }
}
