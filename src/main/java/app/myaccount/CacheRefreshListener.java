/*
 * Pull-to-refresh handler for the delete-account web page: it clears the WebView cache and the
 * fragment's web cache, then schedules a reload through ReloadRunnable.
 */
package app.myaccount;

import android.os.Handler;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class CacheRefreshListener
    implements OnRefreshListener
{
  public final DeleteAccountFragment fragment;
  
  public CacheRefreshListener(DeleteAccountFragment paramDeleteAccountFragment)
  {
    fragment = paramDeleteAccountFragment;
  }
  
  @Override
  public final void onRefresh(RefreshLayout paramSmartRefreshLayout)
  {
    DeleteAccountFragment localDeleteAccountFragment = fragment;
    localDeleteAccountFragment.webView.clearCache(true);
    localDeleteAccountFragment.clearWebCache();
    // The reload is posted 500 ms later on a Handler bound to the current thread's looper, so it
    // runs only after this method and both cache clears have returned.
    new Handler().postDelayed(new ReloadRunnable(this), 500L);
    paramSmartRefreshLayout.finishRefresh();
    paramSmartRefreshLayout.finishRefresh(true);
  }
}
