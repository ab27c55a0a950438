/*
 * Forwards each non-null URL posted on openUrlEvent to the member tab's host callback openUrl;
 * null values are skipped.
 */
package app.myaccount;

public final class UrlObserver
    implements androidx.lifecycle.Observer
{
  public final MemberTabFragment fragment;
  
  public UrlObserver(MemberTabFragment paramMemberTabFragment)
  {
    fragment = paramMemberTabFragment;
  }
  
  @Override
  public final void onChanged(Object paramObject)
  {
    String url = (String)paramObject;
    if (url != null)
    {
      int i = MemberTabFragment.DEFAULT_TAB;
      fragment.callback.openUrl(url);
    }
  }
}
