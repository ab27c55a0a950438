/*
 * Reaches the tab RecyclerView through the fragment's public field, so the fragment must have run
 * onCreateView before any layout pass calls this listener.
 */
package app.navigation;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Objects;

// Clicks the first tab once the tab list has been laid out, then stops listening.
public final class FirstItemClickListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final NavigationFragment fragment;

  public FirstItemClickListener(NavigationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onGlobalLayout() {
    NavigationFragment navigationFragment = fragment;
    if (navigationFragment.tabRecyclerView.getLayoutManager() != null
        && navigationFragment.tabRecyclerView.getLayoutManager().findViewByPosition(0) != null) {
      View view = navigationFragment.tabRecyclerView.getLayoutManager().findViewByPosition(0);
      Objects.requireNonNull(view);
      view.performClick();
    }
    // The listener is removed whether or not the click happened. If position 0 has no view yet,
    // because there is no layout manager or the list is empty, the click is skipped and never
    // retried.
    navigationFragment.tabRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }
}
