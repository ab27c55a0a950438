/*
 * On pull-down refresh, clears the WebView cache and the fragment's web cache, then posts a
 * WebViewReloader to reload the page 500 ms later. The refresh indicator is finished at once,
 * before the reload runs.
 */
package app.fragment;

import android.os.Handler;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class RefreshListener
implements OnRefreshListener {
   public RefreshListener(ActivityWebFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onRefresh(RefreshLayout layout) {
      ActivityWebFragment owner = this.fragment;
      owner.webView.clearCache(true);
      owner.clearWebCache();
      (new Handler()).postDelayed((Runnable)(new WebViewReloader(this)), 500L);
      // Finishing here does not wait for the delayed reload.
      layout.finishRefresh();
      layout.finishRefresh(true);
   }

   public final ActivityWebFragment fragment;
}
