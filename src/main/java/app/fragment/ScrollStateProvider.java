/*
 * Tells the refresh layout when a gesture may start: pull-down refresh only while the fragment's
 * WebView reports atTop, and load-more never.
 */
package app.fragment;

import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

public final class ScrollStateProvider implements ScrollBoundaryDecider {

      public ScrollStateProvider(ActivityWebFragment fragment) {
         this.fragment = fragment;
      }

      @Override
      public final boolean canLoadMore(View view) {
         return false;
      }

      @Override
      public final boolean canRefresh(View view) {
         return fragment.webView.atTop;
      }

      public final ActivityWebFragment fragment;
   }
