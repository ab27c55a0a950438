/*
 * Observer for MainActivity picked by kind: kind 0 recomputes the notification badge on every
 * Integer change, and any other kind moves the bottom navigation to the emitted tab index.
 */
package app.shop;

import androidx.lifecycle.Observer;

import tw.com.dordalor.app.books_shop_android.MainActivity;

public final class MainTabObserver implements Observer<Object> {
    /**
     * Set at construction; only 0 has its own branch, and every other value switches tabs.
     */
    public final int kind;
    public final MainActivity activity;

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                Integer num = (Integer) obj;
                String tabState = MainActivity.stateMainNavigationTabIndex;
                // The emitted value is not read here; the badge total is recomputed.
                mainActivity.updateNotificationBadge();
                return;
            default:
                // A null index throws NullPointerException when it is unboxed below.
                Integer num2 = (Integer) obj;
                String tabState2 = MainActivity.stateMainNavigationTabIndex;
                mainActivity.getClass();
                // Only switch tabs for a valid index that is not already selected
                if (num2.intValue() < 0 || mainActivity.bottomNavigationTabLayout.getSelectedTabPosition() == num2.intValue()) {
                    return;
                }
                // For example, with tab 1 selected, a value of 3 selects tab 3, while 1 or -1
                // return early.
                mainActivity.bottomNavigationTabLayout.setItemSelected(num2.intValue());
                return;
        }
    }

    public MainTabObserver(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }
}
