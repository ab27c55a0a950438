/*
 * When the record event carries true, passes a fixed record address to the host callback's
 * openPage, unlike the order observers, which use openUrl; false is ignored.
 */
package app.myaccount;

public final class RecordUrlObserver
    implements androidx.lifecycle.Observer
{
  public final MemberTabFragment fragment;
  
  public RecordUrlObserver(MemberTabFragment paramMemberTabFragment)
  {
    fragment = paramMemberTabFragment;
  }
  
  @Override
  public final void onChanged(Object paramObject)
  {
    if ((Boolean)paramObject)
    {
      int i = MemberTabFragment.DEFAULT_TAB;
      fragment.callback.openPage("https://myaccount.shop.example/myaccount/myaccount/getRecord");
    }
  }
}
