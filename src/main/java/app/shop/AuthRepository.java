package app.shop;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * Carries the badge broadcasts ("notification_received" / "notification_cancelled") that
 * MainActivity forwards from NotificationBadgeForegroundBroadcastReceiver, so open pages can
 * refresh their badge counts. One per process: MainActivity feeds it and the pages observe it.
 */
public final class AuthRepository {
    /** Null until the first ShopViewModel is built; after that it is shared by all of them. */
    public static AuthRepository instance;

    public final MediatorLiveData<String> loginLiveData = new MediatorLiveData<>();
    /** The same live data, as the web pages observe it. */
    public final LiveData<String> badgeUpdate = loginLiveData;
}
