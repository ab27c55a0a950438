/*
 * Gives the adapter a reference to the fragment, through whose view model item taps are reported.
 */
package app.notification3;

public final class AdapterListener implements NotificationTrackAdapter.ItemListener {

  public final NotificationOrderFragment fragment;

  public AdapterListener(final NotificationOrderFragment fragment) {
    this.fragment = fragment;
  }
}
