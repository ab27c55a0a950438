package app.shop;

import androidx.lifecycle.Observer;

import tw.com.dordalor.app.books_shop_android.MainActivity;

/**
 * Observer for MainActivity. Kind 0 recomputes the badge total when a badge counter changes; kind
 * 1 reloads the badge counters after a badge broadcast (notification received or cancelled).
 */
public final class MainObserver implements Observer<Object> {
    public final MainActivity activity;
    public final int kind;

    public MainObserver(MainActivity mainActivity, int kind) {
        this.activity = mainActivity;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                activity.updateNotificationBadge();
                return;
            default:
                // The counters are kept in UserStore by NotificationBadgeBroadcastReceiver.
                activity.mainViewModel.loadBadgeCounts();
                return;
        }
    }
}
