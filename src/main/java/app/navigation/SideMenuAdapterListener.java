/*
 * Listener set on the side-menu TabAdapter in onCreateView, holding a reference to the navigation
 * fragment.
 */
package app.navigation;

import app.shop.ui.TabAdapter;

public final class SideMenuAdapterListener implements TabAdapter.TabSelectListener {
  public final NavigationFragment fragment;

  public SideMenuAdapterListener(NavigationFragment fragment) {
    this.fragment = fragment;
  }
}
