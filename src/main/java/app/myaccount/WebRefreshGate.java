/*
 * Scroll-boundary rule for the delete-account refresh layout: load-more is never allowed, and
 * pull-to-refresh starts only while the WebView's atTop flag is true.
 */
package app.myaccount;

import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

public final class WebRefreshGate
    implements ScrollBoundaryDecider
{
  public final DeleteAccountFragment fragment;
  
  public WebRefreshGate(DeleteAccountFragment paramDeleteAccountFragment)
  {
    fragment = paramDeleteAccountFragment;
  }
  
  @Override
  public final boolean canLoadMore(View paramView)
  {
    return false;
  }
  
  @Override
  public final boolean canRefresh(View paramView)
  {
    return fragment.webView.atTop;
  }
}
