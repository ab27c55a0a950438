package tw.com.dordalor.app.books_shop_android;

import static daily.HomeTabTest.shown;
import static daily.HomeTabTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.fragment.ActivityWebFragment;
import app.fragment.CartFragment;
import app.myaccount.MemberTabFragment;
import app.notification.NotificationTabFragment;
import daily.DailyTabFragment;
import server.ShopServer;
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
    public void eachBottomTabOpensItsScreenAndTabs2And3AskForLoginFirst() {
        Activity intros = AppHarness.start();
        AppHarness.click(intros, R.id.btn_start);
        MainActivity main = (MainActivity) AppHarness.follow(intros);
        Class<?>[] screens = {DailyTabFragment.class, SolleVelFragment.class, NotificationTabFragment.class,
                CartFragment.class, MemberTabFragment.class};
        for (int tab : new int[] {4, 1, 0}) {
            tap(main, tab);
            assertEquals("tab " + tab, screens[tab], shown(main, R.id.content_panel).getClass());
        }
        // Logged out, tabs 2 and 3 open the login page and the home tab stays.
        for (int tab : new int[] {3, 2}) {
            tap(main, tab);
            ShadowActivity.IntentForResult login = shadowOf(main).peekNextStartedActivityForResult();
            assertEquals("tab " + tab, LoginActivity.class.getName(), login.intent.getComponent().getClassName());
            assertEquals(tab, login.intent.getIntExtra("TabPosition", -1));
            assertEquals(DailyTabFragment.class, shown(main, R.id.content_panel).getClass());
            if (tab == 3) { // left unanswered; tab 2's login page is the one used below
                shadowOf(main).getNextStartedActivityForResult();
                shadowOf(main).getNextStartedActivity();
            }
        }
        // Logged in on tab 2's login page, the tab's screen shows; tab 3 then opens the cart.
        logIn(main, "tstart-tabs");
        assertEquals(NotificationTabFragment.class, shown(main, R.id.content_panel).getClass());
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("j")).getDialog()
                .findViewById(R.id.btn_coupon_dialog_n).performClick(); // the day's coupon popup
        AppHarness.settle();
        tap(main, 3);
        assertEquals(CartFragment.class, shown(main, R.id.container_panel).getClass());
    }

    /** Once a day after login the server's coupon of the running activity pops up; its button opens the activity page. */
    @Test
    public void dailyCouponPopsUpAfterLoginAndLeadsToItsActivityPage() {
        ShopServer server = AppHarness.server();
        MainActivity main = startMain();
        int asked = server.requestCount("coupon/activity");
        tap(main, 2);
        logIn(main, "tstart-coupon");
        assertEquals(asked + 1, server.requestCount("coupon/activity"));
        Dialog coupon = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("j")).getDialog();
        assertEquals("Reading month coupon", text(coupon, R.id.txt_coupon_dialog_title));
        assertEquals("NT$50", text(coupon, R.id.txt_coupon_dialog_amounts));
        coupon.findViewById(R.id.btn_coupon_dialog_y).performClick();
        AppHarness.settle();
        ActivityWebFragment page = (ActivityWebFragment) shown(main, R.id.container_panel);
        assertEquals("https://activity.shop.example/coupon/A1", shadowOf(page.webView).getLastLoadedUrl());

        // Home closes the page; the same day a new start asks no more and shows nothing.
        page.headerBar.homeButton.performClick();
        AppHarness.settle();
        main = (MainActivity) AppHarness.start();
        assertEquals(asked + 1, server.requestCount("coupon/activity"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("j"));
    }

    /** A finger's tap on a bottom tab: down and up at its centre, through the window. */
    private static void tap(MainActivity main, int tab) {
        View view = main.bottomNavigationTabLayout.getTabAt(tab).view;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = main.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHarness.settle();
    }

    /** Logs in on the login page the main screen opened; the page's result goes back to it, as the OS does. */
    private static void logIn(MainActivity main, String member) {
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        LoginActivity login = (LoginActivity) AppHarness.follow(main);
        shadowOf(login.webView).getWebViewClient()
                .onPageFinished(login.webView, "https://cart.shop.example/oauth/authorizepage?code=" + member);
        AppHarness.settle();
        shadowOf(main).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        AppHarness.settle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
