/*
 * Redraws the notification tab's badges whenever the count it is registered on changes; the
 * fragment registers it on wishCount. The delivered value is not used, because refreshBadges
 * rereads all four counts.
 */
package app.notification;

import androidx.lifecycle.Observer;

public final class DeliverHomeBadgeObserver implements Observer {
    public final NotificationTabFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        Integer num = (Integer) obj;
        int zeroCount = NotificationTabFragment.zeroCount;
        this.fragment.refreshBadges();
    }

    public DeliverHomeBadgeObserver(NotificationTabFragment notificationTabFragment) {
        this.fragment = notificationTabFragment;
    }
}
