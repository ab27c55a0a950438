package app.shop;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * Carries the badge broadcasts ("notification_received" / "notification_cancelled") that
 * MainActivity forwards from NotificationBadgeForegroundBroadcastReceiver, so open pages can
 * refresh their badge counts.
 */
public final class AuthRepository {
    public final MediatorLiveData<String> loginLiveData = new MediatorLiveData<>();
    /** The same live data, as the web pages observe it. */
    public final LiveData<String> badgeUpdate = loginLiveData;
}
