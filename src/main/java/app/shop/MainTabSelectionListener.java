/*
 * Listens to MainActivity's bottom TabLayout. Selecting positions 0 to 4 creates a new fragment
 * for that tab, puts it in content_panel under a short tag, and logs a select_content analytics
 * event carrying a content_type. Reselecting tab 0 calls MainActivity.close(), and unselection is
 * ignored.
 */
package app.shop;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.MainActivity;

import app.fragment.BaseFragment;
import app.fragment.CartFragment;
import app.myaccount.MemberTabFragment;
import daily.DailyTabFragment;
import app.notification.NotificationTabFragment;
import sollevel.SolleVelFragment;

public final class MainTabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public MainTabSelectionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    // Swaps the content fragment for the selected tab and logs the selection
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        String str;
        Bundle bundle;
        BaseFragment dailyTabFragment;
        // A new fragment instance is built on every selection, even for a tab shown before;
        // replace discards the one in the panel.
        int position = tab.getPosition();
        if (position == 0) {
            dailyTabFragment = new DailyTabFragment();
            bundle = new Bundle();
            bundle.putString("content_type", "button_bookshome");
            str = "g";
        } else if (position == 1) {
            dailyTabFragment = new SolleVelFragment();
            bundle = new Bundle();
            bundle.putString("content_type", "button_instant_list");
            str = "d";
        } else if (position == 2) {
            dailyTabFragment = new NotificationTabFragment();
            bundle = new Bundle();
            bundle.putString("content_type", "button_sollevel");
            // Positions 1 and 2 share the tag d, so looking up that tag finds whichever of the two
            // is in the panel.
            str = "d";
        } else if (position == 3) {
            dailyTabFragment = new CartFragment();
            bundle = new Bundle();
            bundle.putString("content_type", "button_shopponglist");
            str = "n";
        } else if (position == 4) {
            dailyTabFragment = new MemberTabFragment();
            bundle = new Bundle();
            bundle.putString("content_type", "button_myaccount");
            str = "f0";
        } else {
            // Any position outside 0 to 4 leaves all three null, so neither the transaction nor
            // the analytics call happens.
            str = null;
            bundle = null;
            dailyTabFragment = null;
        }
        MainActivity mainActivity = this.activity;
        if (dailyTabFragment != null) {
            FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.content_panel, dailyTabFragment, str);
            // commitAllowingStateLoss lets the swap go through even after the activity has saved
            // its state, and the change may then be lost if that state is restored.
            transaction.commitAllowingStateLoss();
        }
        if (bundle != null) {
            mainActivity.firebaseAnalytics.logEvent("select_content", bundle);
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // Only tab 0 reacts to reselection; reselecting any other tab does nothing.
        if (tab.getPosition() == 0) {
            this.activity.close();
        }
    }
}
