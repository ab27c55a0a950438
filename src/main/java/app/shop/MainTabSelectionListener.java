package app.shop;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.MainActivity;

import app.fragment.BaseFragment;
import app.fragment.CartFragment;
import app.myaccount.MemberTabFragment;
import daily.DailyTabFragment;
import message.MessageFragment;
import sollevel.SolleVelFragment;

/**
 * Positions 0 to 4 each map to one fixed fragment and one analytics content_type.
 */
public final class MainTabSelectionListener implements TabLayout.d {
    public final MainActivity activity;

    public MainTabSelectionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void b() {
    }

    // Swaps the content fragment for the selected tab and logs the selection
    @Override
    public final void c(TabLayout.g_2 tab) {
        String str;
        Bundle bundle;
        BaseFragment dailyTabFragment;
        int position = tab.d;
        // Every selection builds a new fragment instance. Reselecting a tab does not reuse the old
        // one.
        if (position == 0) {
            dailyTabFragment = new DailyTabFragment();
            bundle = android.support.v4.media.a_2.i("content_type", "button_bookshome");
            str = "g";
        } else if (position == 1) {
            dailyTabFragment = new SolleVelFragment();
            bundle = android.support.v4.media.a_2.i("content_type", "button_instant_list");
            str = "d";
        } else if (position == 2) {
            dailyTabFragment = new MessageFragment();
            bundle = android.support.v4.media.a_2.i("content_type", "button_sollevel");
            str = "d";
        } else if (position == 3) {
            dailyTabFragment = new CartFragment();
            bundle = android.support.v4.media.a_2.i("content_type", "button_shopponglist");
            str = "n";
        } else if (position == 4) {
            dailyTabFragment = new MemberTabFragment();
            bundle = android.support.v4.media.a_2.i("content_type", "button_myaccount");
            str = "f0";
        } else {
            // Positions outside 0 to 4 leave all three values null, so no transaction is made and
            // no event is sent.
            str = null;
            bundle = null;
            dailyTabFragment = null;
        }
        MainActivity mainActivity = this.activity;
        if (dailyTabFragment != null) {
            // The fragment goes into R.id.content_panel, with str passed alongside it.
            androidx.fragment.app.b0_2 fragmentManager = mainActivity.S();
            fragmentManager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.e(R.id.content_panel, dailyTabFragment, str);
            transaction.i();
        }
        if (bundle != null) {
            // The event name is "select_content", and the bundle's content_type identifies which
            // tab was chosen.
            mainActivity.firebaseAnalytics.a(bundle, "select_content");
        }
    }

    @Override
    public final void a(TabLayout.g_2 tab) {
        // Only position 0 reacts here, by calling close() on the activity. Other tabs do nothing.
        if (tab.d == 0) {
            this.activity.close();
        }
    }
}
