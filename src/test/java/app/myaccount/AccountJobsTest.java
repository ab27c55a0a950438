/*
 * Drives the account tab (tab index 4) of MainActivity under Robolectric, with the login screen
 * run by hand. A login flow needs three steps in order: the tab's button starts LoginActivity for
 * a result; loginScreen takes that intent, launches the screen and feeds it redirect URLs;
 * returnResult hands the screen's result code and intent back to the main screen. The harness
 * server answers in place of the shop: a redirect code becomes the member "Member <code>", and
 * expireUserTokens makes it refuse member calls. Rows are picked by their shown text through rows
 * and tapRow.
 */
package app.myaccount;

import static daily.HomeTabTest.shown;
import static daily.HomeTabTest.startMain;
import static daily.HomeTabTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.database.DatabaseHelper;
import app.fragment.WebPageFragment;
import app.notification.NotificationTabFragment;
import pushsettings.NotifySettingFragment;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.AppHarness;
import tw.com.dordalor.app.books_shop_android.LoginActivity;
import tw.com.dordalor.app.books_shop_android.MainActivity;

/**
 * The member's jobs on the account tab (TAB4): web and LINE login, relogin, logout, the account
 * page and its menu, settings, push settings, the delete-account page, and the member's cart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
    /**
     * The code appended is the member id. An empty code (REDIRECT alone) is refused by the server.
     */
    private static final String REDIRECT = "https://cart.shop.example/oauth/authorizepage?code=";

    private static MemberTabFragment accountTab(MainActivity main) {
        // Selecting tab 4 and settling attaches MemberTabFragment to content_panel.
        main.bottomNavigationTabLayout.getTabAt(4).select();
        AppHarness.settle();
        return (MemberTabFragment) shown(main, R.id.content_panel);
    }

    /** The login screen the main screen started for a result, run until it ends; its result goes back. */
    private static LoginActivity loginScreen(MainActivity main, String... redirects) {
        // This consumes the pending result request, so each loginScreen call pairs with one button
        // press or one automatic relogin.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        LoginActivity login = AppHarness.launch(LoginActivity.class, started.intent);
        // Each redirect is settled before the next one. Passing none leaves the screen as it was
        // launched.
        for (String url : redirects) {
            shadowOf(login.webView).getWebViewClient().onPageFinished(login.webView, url);
            AppHarness.settle();
        }
        return login;
    }

    private static void returnResult(MainActivity main, Activity screen) {
        ShadowActivity ended = shadowOf(screen);
        // Delivers the result with the original request intent, as returning from the screen
        // would.
        shadowOf(main).receiveResult(screen.getIntent(), ended.getResultCode(), ended.getResultIntent());
        AppHarness.settle();
    }

    /** Logs the member in from the account tab's login button; the account page then shows. */
    private static MainActivity signIn(String member) {
        MainActivity main = startMain();
        accountTab(main).listViewModel.loginButton.performClick();
        AppHarness.settle();
        LoginActivity login = loginScreen(main, REDIRECT + member);
        // The login screen closes itself once the redirect with the member's code has been
        // handled.
        assertTrue(login.isFinishing());
        returnResult(main, login);
        return main;
    }

    private static SharedPreferences userInfo(Context context) {
        return context.getSharedPreferences("USER_INFO", 0);
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is rebuilt from the adapter, so the text is what the adapter would
            // show now.
            TextView text = list.getAdapter().getView(i, null, list).findViewById(R.id.txt_item_text);
            rows.add(text.getText().toString());
        }
        return rows;
    }

    private static void tapRow(ListView list, String row) {
        // Finds the row by its label, because the bundled menu and the server's menu list
        // different rows at different positions.
        int i = rows(list).indexOf(row);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        AppHarness.settle();
    }

    @Test
    public void webLoginFromTheAccountTabStoresTheMemberAndShowsTheirPage() {
        MainActivity main = signIn("tacc-web");
        assertEquals("tacc-web", userInfo(main).getString("USER_ID", ""));
        // The stored name is the one the server gives for the code, here Member tacc-web.
        assertEquals("Member tacc-web", userInfo(main).getString("USER_NAME", ""));
        assertEquals("\u767b\u5165\u6210\u529f", ShadowToast.getTextOfLatestToast());

        MemberFragment page = accountTab(main).accountFragment;
        assertEquals("Member tacc-web", page.memberNameText.getText().toString());
        // A new member has one home-delivery order shipped and one waiting at the store.
        assertEquals("0", page.toBeShippedNumber.getText().toString());
        assertEquals("1", page.shippedNumber.getText().toString());
        assertEquals("1", page.arrivedStoreNumber.getText().toString());
        assertEquals("0", page.deliveredNumber.getText().toString());
    }

    @Test
    public void refusedOrOfflineLoginStoresNobody() {
        MainActivity main = startMain();
        MemberTabFragment tab = accountTab(main);
        // The login page refuses the sign-in; the user closes it.
        tab.listViewModel.loginButton.performClick();
        // This URL differs from REDIRECT only at the end of its path, so it carries no code and
        // the sign-in is refused.
        LoginActivity login = loginScreen(main, "https://cart.shop.example/oauth/authorizepagef");
        login.findViewById(R.id.btn_close).performClick();
        returnResult(main, login);
        assertEquals("\u767b\u5165\u5931\u6557", ShadowToast.getTextOfLatestToast());
        // The server refuses the redirect's code.
        tab.listViewModel.loginButton.performClick();
        // REDIRECT with no code: the screen still finishes, but the server refuses, so nothing is
        // stored.
        login = loginScreen(main, REDIRECT);
        assertTrue(login.isFinishing());
        returnResult(main, login);
        assertEquals("\u767b\u5165\u5931\u6557", ShadowToast.getTextOfLatestToast());
        assertTrue(userInfo(main).getString("USER_ID", "").isEmpty());
        assertTrue(userInfo(main).getString("USER_ACCESS_TOKEN", "").isEmpty());
        // No member page is created while no member is stored.
        assertNull(accountTab(main).accountFragment);

        // Offline, the login screen only says so and closes.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tab.listViewModel.loginButton.performClick();
        login = loginScreen(main);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("網路連線異常", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.settle();
        assertTrue(login.isFinishing());
        assertNull(login.webView);
    }

    /**
     * A member whose session the server ended opens the account tab for the first time: the
     * bundled menu shows while the server refuses, and the relogin page opens; after it the
     * member's page loads again.
     */
    @Test
    public void endedSessionShowsTheBundledMenuAndReloginBringsTheMemberBack() {
        // Signed in on an earlier run, as the login page does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("REQUEST_TYPE", "REQUEST_TYPE\uff3fLOGIN");
        LoginActivity login = AppHarness.launch(LoginActivity.class, intent);
        shadowOf(login.webView).getWebViewClient().onPageFinished(login.webView, REDIRECT + "tacc-relogin");
        AppHarness.settle();
        // commit writes the token before the main screen starts. With the server expiring tokens
        // too, neither the access nor the refresh token works.
        userInfo(login).edit().putString("USER_REFRESH_TOKEN", "revoked").commit();
        AppHarness.server().expireUserTokens();

        MainActivity main = startMain();
        MemberFragment page = accountTab(main).accountFragment;
        // The bundled menu has two rows, where a member's server menu has four.
        assertEquals(Arrays.asList("設定", "刪除帳號"), rows(page.menuFunctionList));
        // The tab starts the relogin screen by itself, with no button press.
        LoginActivity relogin = loginScreen(main);
        // The relogin URL adds loginaing=T to the login page's query.
        assertEquals("https://cart.store.example/oauth?client_id=shop_android&redirect_uri=app&loginaing=T",
                shadowOf(relogin.webView).getLastLoadedUrl());
        shadowOf(relogin.webView).getWebViewClient().onPageFinished(relogin.webView, REDIRECT + "tacc-relogin");
        AppHarness.settle();
        assertTrue(relogin.isFinishing());
        returnResult(main, relogin);

        // A relogin shows its own toast text, not the one for a first login.
        assertEquals("\u91cd\u65b0\u767b\u5165\u6210\u529f", ShadowToast.getTextOfLatestToast());
        page = accountTab(main).accountFragment;
        assertEquals("Member tacc-relogin", page.memberNameText.getText().toString());
        // After the relogin, the member page reloads with the server's counts again.
        assertEquals("1", page.shippedNumber.getText().toString());
    }

    @Test
    public void lineLoginHandsTheLineUserToTheLoginPage() throws Exception {
        MainActivity main = startMain();
        accountTab(main).listViewModel.loginButton.performClick();
        LoginActivity login = loginScreen(main);
        // A tap on LINE's authorize URL is handled by the app, which starts the LINE SDK login for
        // a result instead of loading the URL.
        String lineAuthorize = "https://access.line.me/oauth2/v2.1/authorize?response_type=code";

        // Cancelled on LINE's screen: the login page comes again.
        assertTrue(tap(login.webView, lineAuthorize));
        // With no result set, LINE's screen ends with CANCEL, and the login page is loaded again.
        returnLineResult(login);
        assertEquals("https://cart.shop.example/oauth?client_id=YOUR_CLIENT_ID&redirect_uri=app",
                shadowOf(login.webView).getLastLoadedUrl());

        // The next LINE result is a success with a profile (id U4711, name Line Reader) and an ID
        // token carrying the email.
        LineLoginApi.setNextResult(new LineLoginResult(LineApiResponseCode.SUCCESS,
                new LineProfile("U4711", "Line Reader", Uri.parse("https://profile.line.example/U4711.jpg")),
                new LineIdToken("reader@line.example"), null));
        assertTrue(tap(login.webView, lineAuthorize));
        returnLineResult(login);
        // The shop's LINE sign-in URL carries the LINE user as Base64 JSON in p. Flag 0 is
        // Base64.DEFAULT.
        Uri signIn = Uri.parse(shadowOf(login.webView).getLastLoadedUrl());
        assertEquals("https://cart.store.example/member/line_app_login", signIn.buildUpon().clearQuery().toString());
        JSONObject user = new JSONObject(new String(Base64.decode(signIn.getQueryParameter("p"), 0)));
        assertEquals("U4711", user.getString("uid"));
        assertEquals("Line Reader", user.getString("name"));
        assertEquals("reader@line.example", user.getString("email"));

        // The shop signs the LINE user in and redirects with the member's code.
        shadowOf(login.webView).getWebViewClient().onPageFinished(login.webView, REDIRECT + "tacc-line");
        AppHarness.settle();
        returnResult(main, login);
        assertEquals("Member tacc-line", accountTab(main).accountFragment.memberNameText.getText().toString());
    }

    /** LINE's login screen (the stand-in) ends with the result the test set, or CANCEL. */
    private static void returnLineResult(LoginActivity login) {
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // Creating LINE's authentication activity from the requested intent produces the result
        // code and intent that are handed back.
        Activity line = Robolectric.buildActivity(LineAuthenticationActivity.class, started.intent).create().get();
        shadowOf(login).receiveResult(started.intent, shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());
        AppHarness.settle();
    }

    @Test
    public void logoutWipesTheMembersTablesPrefsAndCookies() {
        MainActivity main = signIn("tacc-out");
        // The member's order posts and the notices are kept in the tables.
        main.openNotificationPage(1);
        AppHarness.settle();
        NotificationTabFragment centre = (NotificationTabFragment) shown(main, R.id.container_panel);
        for (View item : new View[] {centre.sitem_Deliver_home, centre.sitem_Deliver_store,
                centre.sItemDiscount}) {
            item.performClick();
            AppHarness.settle();
            main.onBackPressed();
            AppHarness.settle();
        }
        // Closes the notification centre, so that the account tab can be reached afterwards.
        main.onBackPressed();
        SQLiteDatabase db = DatabaseHelper.getDatabase(main);
        String[] tables = {"OrderPostHome", "OrderPostStore", "NotificationMessage"};
        for (String table : tables) {
            assertTrue(table, DatabaseUtils.queryNumEntries(db, table) > 0);
        }
        // A cookie for the shop exists before logout, so its absence afterwards shows that logout
        // removed it.
        assertNotNull(CookieManager.getInstance().getCookie("https://store.example"));

        tapRow(accountTab(main).accountFragment.menuFunctionList, "App settings");
        Button logoutButton = ((SettingsFragment) shown(main, R.id.container_panel)).logoutButton;
        // The logout button shows only for a member. The guest test sees it GONE.
        assertEquals(View.VISIBLE, logoutButton.getVisibility());
        logoutButton.performClick();
        AppHarness.settle();
        // Logout also runs through the login screen, which finishes by itself with no redirects
        // fed.
        LoginActivity logout = loginScreen(main);
        assertTrue(logout.isFinishing());
        returnResult(main, logout);

        assertEquals("\u767b\u51fa\u6210\u529f", ShadowToast.getTextOfLatestToast());
        for (String table : tables) {
            assertEquals(table, 0, DatabaseUtils.queryNumEntries(db, table));
        }
        // The keys are removed outright, not set to empty strings.
        for (String key : new String[] {"USER_ID", "USER_NAME", "USER_PD", "USER_ACCESS_TOKEN", "USER_REFRESH_TOKEN"}) {
            assertFalse(key, userInfo(main).contains(key));
        }
        assertNull(CookieManager.getInstance().getCookie("https://store.example"));
        // The guest view with its login button is back.
        assertNotNull(accountTab(main).listViewModel);
    }

    @Test
    public void accountMenuComesFromTheServerWithItsLevels() {
        MainActivity main = signIn("tacc-menu");
        ListView menu = accountTab(main).accountFragment.menuFunctionList;
        // A member's menu comes from the server with four rows. A row with sub-entries opens a
        // MenuListFragment level.
        assertEquals(Arrays.asList("My orders", "Purchase records", "App settings", "Delete account"), rows(menu));

        tapRow(menu, "My orders");
        MenuListFragment level = (MenuListFragment) shown(main, R.id.container_panel);
        assertEquals(Arrays.asList("Tickets"), rows(level.menuList));
        tapRow(level.menuList, "Tickets");
        // A leaf row opens a web page whose header shows the row's label.
        WebPageFragment page = (WebPageFragment) shown(main, R.id.container_panel);
        assertEquals("https://myaccount.shop.example/myaccount/myaccount/getOrderTicket/",
                shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Tickets", page.headerBar.titleView.getText().toString());
    }

    @Test
    public void settingsListTheirPagesWithoutLogoutForAGuest() {
        MainActivity main = startMain();
        accountTab(main).listViewModel.settingButton.performClick();
        AppHarness.settle();
        SettingsFragment settings = (SettingsFragment) shown(main, R.id.container_panel);
        // A guest's settings list four rows and hide logout.
        assertEquals(Arrays.asList("推播通知", "版本資訊", "隱私權政策", "服務條款"), rows(settings.menuList));
        assertEquals(View.GONE, settings.logoutButton.getVisibility());
        tapRow(settings.menuList, "版本資訊");
        // The version row opens the app's store page by package id.
        assertEquals("market://details?id=tw.com.dordalor.android.plus", shadowOf(main).getNextStartedActivity().getDataString());
        tapRow(settings.menuList, "隱私權政策");
        WebPageFragment privacy = (WebPageFragment) shown(main, R.id.container_panel);
        assertEquals("https://www.shop.example/web/about_privacy/", shadowOf(privacy.webView).getLastLoadedUrl());
        assertEquals("隱私權政策", privacy.headerBar.titleView.getText().toString());
    }

    @Test
    public void pushSettingsShowTheMembersFlagsAndSwitchOffAndBackOn() {
        MainActivity main = signIn("tacc-push");
        tapRow(accountTab(main).accountFragment.menuFunctionList, "App settings");
        NotifySettingFragment push = openPushSettings(main);
        // A member's four push flags all start on. switches reads them in a fixed order: discount,
        // price cut, tracking, order.
        assertEquals(Arrays.asList(true, true, true, true), switches(push));

        // The change is sent to the server, so reopening the page shows it off again.
        push.discountSwitch.setChecked(false);
        AppHarness.settle();
        push = reopenPushSettings(main);
        assertEquals(Arrays.asList(false, true, true, true), switches(push));

        // Switching price cut off and on, then discount on, brings all four back to on.
        push.priceCutSwitch.setChecked(false);
        AppHarness.settle();
        push.priceCutSwitch.setChecked(true);
        AppHarness.settle();
        push.discountSwitch.setChecked(true);
        AppHarness.settle();
        assertEquals(Arrays.asList(true, true, true, true), switches(reopenPushSettings(main)));
    }

    @Test
    public void pushSettingsTheServerRefusesShowAnErrorAndKeepTheSwitchAsItWas() {
        MainActivity main = signIn("tacc-push-refused");
        tapRow(accountTab(main).accountFragment.menuFunctionList, "App settings");
        NotifySettingFragment push = openPushSettings(main);
        // Tokens expire only after the page has loaded, so the switch change itself is refused.
        // The switch goes back to on and a network error toast shows.
        AppHarness.server().expireUserTokens();
        push.discountSwitch.setChecked(false);
        AppHarness.settle();
        assertEquals("網路連線錯誤！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(true, true, true, true), switches(push));

        // The toast is cleared so that the next assertion can only pass on a new toast from
        // loading the page.
        ShadowToast.reset();
        reopenPushSettings(main);
        assertEquals("網路連線錯誤！", ShadowToast.getTextOfLatestToast());
    }

    private static NotifySettingFragment openPushSettings(MainActivity main) {
        tapRow(((SettingsFragment) shown(main, R.id.container_panel)).menuList, "推播通知");
        return (NotifySettingFragment) shown(main, R.id.container_panel);
    }

    private static NotifySettingFragment reopenPushSettings(MainActivity main) {
        // Going back and opening the page again makes it fetch the flags anew, so it shows what
        // the server holds.
        main.onBackPressed();
        AppHarness.settle();
        return openPushSettings(main);
    }

    private static List<Boolean> switches(NotifySettingFragment push) {
        return Arrays.asList(push.discountSwitch.isChecked(), push.priceCutSwitch.isChecked(),
                push.trackingSwitch.isChecked(), push.orderSwitch.isChecked());
    }

    @Test
    public void deleteAccountPageOpensFromTheMenuAndLeadsHome() {
        MainActivity main = signIn("tacc-close");
        tapRow(accountTab(main).accountFragment.menuFunctionList, "Delete account");
        DeleteAccountFragment page = (DeleteAccountFragment) shown(main, R.id.container_panel);
        assertEquals("https://myaccount.shop.example/myaccount/myaccount/applyclose",
                shadowOf(page.webView).getLastLoadedUrl());
        // A link to the shop's home closes the delete-account page and every page over the tabs.
        assertTrue(tap(page.webView, "https://www.shop.example/"));
        assertNull(shown(main, R.id.container_panel));
    }

    @Test
    public void smallCartCountsTheMembersCart() {
        // The server holds 2 items for the member before sign-in, and the small cart count reaches
        // tab 3's badge once tab 0 is shown.
        AppHarness.server().addToCart("tacc-cart", 2);
        MainActivity main = signIn("tacc-cart");
        main.bottomNavigationTabLayout.getTabAt(0).select();
        AppHarness.settle();
        TextView badge = main.bottomNavigationTabLayout.getTabAt(3).getCustomView().findViewById(R.id.itemBadge);
        assertEquals("2", badge.getText().toString());
    }
}
