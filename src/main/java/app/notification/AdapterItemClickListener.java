package app.notification;

/**
 * Links adapter row clicks back to the fragment that created this listener.
 */
public final class AdapterItemClickListener implements NotificationAdapter2.ClickListener {
    public final PriceCutFragment fragment;

    public AdapterItemClickListener(PriceCutFragment fragment) {
        this.fragment = fragment;
    }
}
