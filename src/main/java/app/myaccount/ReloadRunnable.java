/*
 * Task posted with a delay by CacheRefreshListener; it reloads the delete-account WebView after
 * its caches have been cleared.
 */
package app.myaccount;

public final class ReloadRunnable
    implements Runnable
{
  public final CacheRefreshListener fragment;
  
  public ReloadRunnable(CacheRefreshListener paramCacheRefreshListener)
  {
    fragment = paramCacheRefreshListener;
  }
  
  @Override
  public final void run()
  {
    fragment.fragment.webView.reload();
  }
}
