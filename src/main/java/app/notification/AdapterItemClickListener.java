/*
 * Adapter callback bound to a PriceCutFragment, which it keeps in a field and declares no methods
 * of its own.
 */
package app.notification;

public final class AdapterItemClickListener implements NotificationAdapter2.NotificationListener {
    public final PriceCutFragment fragment;

    public AdapterItemClickListener(PriceCutFragment fragment) {
        this.fragment = fragment;
    }
}
