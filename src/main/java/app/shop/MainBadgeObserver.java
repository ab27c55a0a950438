/*
 * One observer type serving three MainActivity LiveData streams, chosen by the kind passed at
 * construction. Kind 0 shows an Integer as the badge on bottom tab 4. Kind 1 copies a
 * SmallCartData item count into mainViewModel.cartCount. Any other kind shows an Integer badge on
 * tab 0. A null value in any kind leaves the UI untouched.
 */
package app.shop;

import androidx.lifecycle.Observer;

import java.util.Objects;

import app.ui.BadgeTabLayout;
import tw.com.dordalor.app.books_shop_android.DataBean.SmallCartData;
import tw.com.dordalor.app.books_shop_android.MainActivity;

public final class MainBadgeObserver implements Observer<Object> {
    /**
     * Fixed at construction and read on each change; 0 and 1 have their own branches, every other
     * value takes the default branch.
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
                if (num != null) {
                    // getTabAt returns null for an index past the tab count, so with fewer than
                    // five tabs the count is dropped.
                    if (mainActivity.bottomNavigationTabLayout.getTabAt(4) != null) {
                        BadgeTabLayout.setBadgeCount(Objects.requireNonNull(mainActivity.bottomNavigationTabLayout.getTabAt(4)), num);
                        return;
                    }
                    return;
                } else {
                    String tabState = MainActivity.stateMainNavigationTabIndex;
                    mainActivity.getClass();
                    return;
                }
            case 1:
                // The cast throws ClassCastException if a kind-1 observer is attached to a stream
                // of another type.
                SmallCartData smallCartData = (SmallCartData) obj;
                if (smallCartData != null) {
                    // Setting cartCount notifies its own observers; setValue must be called on the
                    // main thread, where LiveData observers run.
                    mainActivity.mainViewModel.cartCount.setValue(smallCartData.getNum());
                    return;
                } else {
                    String tabState2 = MainActivity.stateMainNavigationTabIndex;
                    mainActivity.getClass();
                    return;
                }
            default:
                // Any kind other than 0 or 1, for example 2 or -1, lands here and targets tab 0.
                Integer num2 = (Integer) obj;
                if (num2 != null) {
                    if (mainActivity.bottomNavigationTabLayout.getTabAt(0) != null) {
                        BadgeTabLayout.setBadgeCount(Objects.requireNonNull(mainActivity.bottomNavigationTabLayout.getTabAt(0)), num2);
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

    public MainBadgeObserver(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }
}
