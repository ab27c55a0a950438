package tw.com.dordalor.app.books_shop_android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.fragment.CartFragment;
import app.myaccount.MemberTabFragment;
import app.notification.NotificationTabFragment;
import daily.DailyTabFragment;
import sollevel.SolleVelFragment;
import tw.com.dordalor.android.plus.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstOpenShowsTheIntrosAndLaterOpensTheMainScreen() {
        Activity first = AppHarness.start();
        assertEquals(IntrosActivity.class, first.getClass());
        AppHarness.click(first, R.id.btn_start);
        assertEquals(MainActivity.class, AppHarness.follow(first).getClass());

        assertEquals(MainActivity.class, AppHarness.start().getClass());
    }

    @Test
    public void eachBottomTabOpensItsScreen() {
        Activity intros = AppHarness.start();
        AppHarness.click(intros, R.id.btn_start);
        MainActivity main = (MainActivity) AppHarness.follow(intros);
        Class<?>[] screens = {DailyTabFragment.class, SolleVelFragment.class, NotificationTabFragment.class,
                CartFragment.class, MemberTabFragment.class};
        for (int tab = screens.length - 1; tab >= 0; tab--) {
            main.bottomNavigationTabLayout.getTabAt(tab).select();
            AppHarness.settle();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_panel);
            assertEquals("tab " + tab, screens[tab], shown.getClass());
        }
    }
}
