/*
 * A second observer for MainActivity whose behaviour is picked by kind. Kind 0 recomputes the
 * notification badge on any Integer change. Kind 1 opens the scan options sheet when true arrives.
 * Any other kind puts an Integer badge on bottom tab 1 and ignores null.
 */
package app.shop;

import androidx.lifecycle.Observer;

import java.util.Objects;

import app.ui.BadgeTabLayout;
import tw.com.dordalor.app.books_shop_android.MainActivity;

public final class MainEventObserver implements Observer<Object> {
    /**
     * Fixed at construction; 0 and 1 pick dedicated branches and any other value falls to the
     * tab-1 badge branch.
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
                // The emitted number is never read; every change recomputes the badge total.
                mainActivity.updateNotificationBadge();
                return;
            case 1:
                // A null Boolean throws NullPointerException at booleanValue(), while false
                // returns without opening anything.
                Boolean bool = (Boolean) obj;
                String tabState2 = MainActivity.stateMainNavigationTabIndex;
                mainActivity.getClass();
                if (bool.booleanValue()) {
                    mainActivity.showScanOptionsSheet();
                    return;
                }
                return;
            default:
                Integer num2 = (Integer) obj;
                if (num2 != null) {
                    // Skips the badge when the layout has no tab at index 1.
                    if (mainActivity.bottomNavigationTabLayout.getTabAt(1) != null) {
                        BadgeTabLayout.setBadgeCount(Objects.requireNonNull(mainActivity.bottomNavigationTabLayout.getTabAt(1)), num2);
                        return;
                    }
                    return;
                } else {
                    String tabState3 = MainActivity.stateMainNavigationTabIndex;
                    mainActivity.getClass();
                    return;
                }
        }
    }

    public MainEventObserver(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }
}
