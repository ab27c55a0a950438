/*
 * Starts the main screen directly, past the intro, and checks the home tab's web page, its section
 * links, the instant-list tab and the header bar buttons. startMain resets the database helper's
 * singleton through freshProcess and marks the app as opened before. Links are fed through tap,
 * which asks the web view's client the way a real tap would and loads any link the client leaves.
 * The shown helper finds what a panel displays. Server request counts from AppHarness tell pages
 * fetched from the server apart from pages served from PageCache.
 */
package daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.cache.PageCache;
import app.database.DatabaseHelper;
import app.notification.NotificationTabFragment;
import app.shop.ui.BottomSheetFragment;
import app.util2.UserStore;
import sollevel.SolleVelFragment;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.AppHarness;
import tw.com.dordalor.app.books_shop_android.MainActivity;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

/** The home tab (TAB0) with its pages fetched from the shop server, the instant-list tab and their header bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /** Link → server path, base URL the page is shown under, cache key. */
    private static final String[][] PAGES = {
            {"https://shop.retailer.example/shopapp/dailydiscount?loc=shop_activity_01", "dailydiscount",
                    "https://shop.retailer.example/shopapp/dailydiscount", "DailyPageHtml"},
            {"https://shop.retailer.example/shopapp/rank", "rank",
                    "https://shop.retailer.example/shopapp/rank", "RankPageHtml"},
            {"https://shop.retailer.example/shopapp/hotactivity?loc=shop_activity_tbanner", "hotactivity",
                    "https://shop.retailer.example/shopapp/hotactivity", "HotActivityPageHtml"},
            {"https://www.retailer.example/api/shopapp_page/show/deal66page", "deal66page",
                    "https://www.retailer.example/api/shopapp_page/show/deal66page", "Books66PageHtml"},
            {"https://www.retailer.example/api/shopapp_page/show/todaydeptpage?x=1", "todaydeptpage",
                    "https://www.retailer.example/api/shopapp_page/show/todaydeptpage", "TodaydeptPageHtml"},
    };

    /**
     * Each test is a new process for the app: the database helper keeps the Application (and so
     * the database file) of the test that opened it first.
     */
    public static void freshProcess() {
        // Reflection reaches the static instance field; a helper left open is closed first and
        // then cleared, so the next open binds to this test's Application.
        try {
            Field instance = DatabaseHelper.class.getDeclaredField("instance");
            instance.setAccessible(true);
            if (instance.get(null) != null) {
                ((DatabaseHelper) instance.get(null)).close();
            }
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static MainActivity startMain() {
        freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        // The flag is written with commit, so it is on disk before start; the cast below relies on
        // start then returning the main screen itself.
        app.getSharedPreferences("DEFAULT", 0).edit().putBoolean("IS_FIRST_OPEN", false).commit();
        return (MainActivity) AppHarness.start();
    }

    /** The fragment on top in the panel (null when none is added there). */
    public static Fragment shown(MainActivity main, int panel) {
        // Fragments are listed in the order they were added, so the last one with the panel's id
        // is the top one.
        Fragment top = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == panel) {
                top = fragment;
            }
        }
        return top;
    }

    /** A link tapped in the page: the app's client decides; a link it leaves is loaded in place. */
    public static boolean tap(WebView view, final String url) {
        // A main-frame GET with a user gesture, as a link tap in the page would be.
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        // True means the app's client took the link itself; false means the web view would load
        // it, which is done here by hand.
        boolean handled = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request);
        if (!handled) {
            view.loadUrl(url);
        }
        AppHarness.settle();
        return handled;
    }

    private static int requests(String page) {
        // Counts the server's requests for one page path of the shop page API.
        return AppHarness.server().requestCount("api/shopapp_page/show/" + page);
    }

    @Test
    public void homeTabLoadsTheShopHomePage() {
        MainActivity main = startMain();
        DailyTabFragment home = (DailyTabFragment) shown(main, R.id.content_panel);
        // Before any tap, the tab shows the shop home link, with both the search field and the
        // home button visible.
        assertEquals("https://www.retailer.example/", shadowOf(home.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, home.headerBar.searchLayout.getVisibility());
        assertEquals(View.VISIBLE, home.headerBar.homeButton.getVisibility());
        // A phone link, with no query or path to read, leaves for the dialler.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        assertTrue(tap(home.webView, "tel:0223456789"));
        assertEquals("tel:0223456789", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineHomeTabShowsTheNetworkErrorAndLoadsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is set before start, so the tab sees itself offline from its first
        // load.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = startMain();
        DailyTabFragment home = (DailyTabFragment) shown(main, R.id.content_panel);
        // Nothing was loaded into the web view, and the latest toast carries the expected network
        // error text.
        assertNull(shadowOf(home.webView).getLastLoadedUrl());
        assertEquals("網路連線錯誤！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachSectionLinkShowsTheServersPageUnderItsUrlThenTheCachedOne() {
        MainActivity main = startMain();
        DailyTabFragment home = (DailyTabFragment) shown(main, R.id.content_panel);
        PageCache cache = new PageCache(main);
        // For each PAGES row, the link must be handled, shown with loadDataWithBaseURL under the
        // row's base URL, fetched once and cached under its key. For example, the first link drops
        // its ?loc query, is shown under the dailydiscount URL and is stored as DailyPageHtml.
        for (String[] page : PAGES) {
            int before = requests(page[1]);
            assertTrue(page[0], tap(home.webView, page[0]));
            ShadowWebView.LoadDataWithBaseURL data = shadowOf(home.webView).getLastLoadDataWithBaseURL();
            assertEquals(page[2], data.baseUrl);
            // The server answers each path with a div whose class is that path, which tells the
            // pages apart.
            assertTrue(data.data, data.data.startsWith("<div class=\"" + page[1] + "\">"));
            assertEquals(page[1], before + 1, requests(page[1]));
            assertEquals(page[3], data.data, cache.getValue(page[3]));

            // Once cached, the page is shown from the cache without a request.
            cache.save(page[3], "<p>kept " + page[1] + "</p>");
            // Overwriting the entry proves the app reads the cache: the page shown is the saved
            // text, and the request count stays where the first tap left it.
            tap(home.webView, page[0]);
            assertEquals("<p>kept " + page[1] + "</p>", shadowOf(home.webView).getLastLoadDataWithBaseURL().data);
            assertEquals(page[1], before + 1, requests(page[1]));
        }
        // The loading dialog of the tab's own pages is closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void staleAppTokenIsRenewedAndThePageStillShown() {
        MainActivity main = startMain();
        DailyTabFragment home = (DailyTabFragment) shown(main, R.id.content_panel);
        String oldToken = UserStore.getAccessToken(main);
        // Expiring the app tokens on the server makes the next page request meet a stale token;
        // the page still arriving and the stored token changing show that it was renewed.
        AppHarness.server().expireAppTokens();
        tap(home.webView, PAGES[1][0]);
        assertTrue(shadowOf(home.webView).getLastLoadDataWithBaseURL().data.startsWith("<div class=\"rank\">"));
        assertNotEquals(oldToken, UserStore.getAccessToken(main));
    }

    @Test
    public void pullToRefreshClearsTheCacheAndReloads() {
        MainActivity main = startMain();
        DailyTabFragment home = (DailyTabFragment) shown(main, R.id.content_panel);
        // autoRefresh starts the pull; advancing the app's clock by 1500 ms lets the refresh run,
        // which must clear the web view's cache and reload exactly once.
        home.swipeRefresh.autoRefresh();
        AppHarness.advance(1500);
        assertTrue(shadowOf(home.webView).wasClearCacheCalled());
        assertEquals(1, shadowOf(home.webView).getReloadInvocations());
    }

    @Test
    public void instantListTabLoadsTheHourlyTopList() {
        MainActivity main = startMain();
        // Selecting tab 1 swaps the content panel to the instant-list page.
        main.bottomNavigationTabLayout.getTabAt(1).select();
        AppHarness.settle();
        SolleVelFragment list = (SolleVelFragment) shown(main, R.id.content_panel);
        assertEquals("https://www.store.example/web/sys_hourstop/home", shadowOf(list.webView).getLastLoadedUrl());
        // The instant-list header must be in mode 2.
        assertEquals(2, list.headerBar.getHeaderBarMode());
    }

    @Test
    public void headerButtonsOpenTheirScreens() {
        MainActivity main = startMain();
        DailyTabFragment home = (DailyTabFragment) shown(main, R.id.content_panel);
        BooksHeaderBar header = home.headerBar;

        // The barcode button adds the scan sheet, found here by its tag.
        header.barcodeButton.performClick();
        AppHarness.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("this.getClass().getName()")
                instanceof BottomSheetFragment);
        header.rightButton.performClick();
        AppHarness.settle();
        NotificationTabFragment hub = (NotificationTabFragment) shown(main, R.id.container_panel);
        // The hub's own header (mode 5) leads to the system's notification settings of the app.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        // The hub's settings button must ask the system for this package's notification settings
        // screen.
        hub.booksheader.settingButton.performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(main.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // Home closes the pages over the tabs.
        main.bottomNavigationTabLayout.getTabAt(1).select();
        AppHarness.settle();
        ((SolleVelFragment) shown(main, R.id.content_panel)).headerBar.homeButton.performClick();
        // Home on tab 1 must select tab 0 again, put the home tab back and leave the container
        // panel empty.
        AppHarness.settle();
        assertEquals(0, main.bottomNavigationTabLayout.getSelectedTabPosition());
        assertEquals(DailyTabFragment.class, shown(main, R.id.content_panel).getClass());
        assertNull(shown(main, R.id.container_panel));
    }

    @Test
    public void headerBadgeShowsWhileNotificationsAreUnread() {
        // The badge count is stored before start, so the header already has it when the home tab
        // first shows.
        UserStore.setBadgeDiscount(RuntimeEnvironment.getApplication(), 2);
        MainActivity main = startMain();
        DailyTabFragment home = (DailyTabFragment) shown(main, R.id.content_panel);
        assertEquals(View.VISIBLE, home.headerBar.badgeView.getVisibility());

        // Cleared before tab 1 is opened, so the header shown on that tab must hide its badge.
        UserStore.setBadgeDiscount(main, 0);
        main.bottomNavigationTabLayout.getTabAt(1).select();
        AppHarness.settle();
        SolleVelFragment list = (SolleVelFragment) shown(main, R.id.content_panel);
        assertEquals(View.GONE, list.headerBar.badgeView.getVisibility());
    }
}
