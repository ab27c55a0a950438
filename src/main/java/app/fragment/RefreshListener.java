package app.fragment;

import android.os.Handler;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import callbacks.RefreshCallback;

public final class RefreshListener
implements RefreshCallback {
   public RefreshListener(ActivityWebFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onRefresh(SmartRefreshLayout layout) {
      ActivityWebFragment owner = this.fragment;
      // true also clears disk-cached files, not just memory.
      owner.webView.clearCache(true);
      // prepareReload runs first; the reload follows 500 ms later through a Handler bound to the
      // calling thread's Looper.
      owner.prepareReload();
      (new Handler()).postDelayed((Runnable)(new WebViewReloader(this)), 500L);
      layout.a();
      layout.z(true);
   }

   public final ActivityWebFragment fragment;
}
