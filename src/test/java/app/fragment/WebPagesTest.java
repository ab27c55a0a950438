/*
 * Drives MainActivity under Robolectric through the helpers shared with HomeTabTest. startMain
 * launches the screen, tap routes a link through a WebView's client, and shown reads the fragment
 * in a panel: tabs sit in content_panel and pages over them in container_panel. As the assertions
 * read tap, true means the app took the link (a new page or an outside app) and false means the
 * WebView keeps it. After each action, AppHarness.settle runs the queued work before anything is
 * checked. started empties the queue of started activities, so a bare call before an action drops
 * earlier intents and the next call returns only what that action started.
 */
package app.fragment;

import static daily.HomeTabTest.freshProcess;
import static daily.HomeTabTest.shown;
import static daily.HomeTabTest.startMain;
import static daily.HomeTabTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.database.DatabaseHelper;
import app.search.ui.SearchFragment;
import barcode.BarcodeFragment;
import daily.DailyTabFragment;
import sollevel.SolleVelFragment;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.AppHarness;
import tw.com.dordalor.app.books_shop_android.LoginActivity;
import tw.com.dordalor.app.books_shop_android.MainActivity;

/** The shop's web pages over the tabs: routing of links, product, activity, cart and scan history pages. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * The loc query stays on the loaded URL but is dropped from the shared link, where the path's
     * last segment, 0010001234, serves as the product number.
     */
    private static final String PRODUCT = "https://www.store.example/products/0010001234?loc=home";

    /**
     * The home tab is the fragment in content_panel once the main screen is up.
     */
    private static DailyTabFragment home(MainActivity main) {
        return (DailyTabFragment) shown(main, R.id.content_panel);
    }

    /** The activity the screen started last (earlier ones are dropped). */
    private static Intent started(Activity activity) {
        // Returns null when nothing was started since the last drain.
        Intent last = null;
        // Each getNextStartedActivity call consumes one intent, so the loop leaves the queue empty
        // and keeps only the newest.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    /** Signs in as the login page does: its web view finishes on the redirect that carries the code. */
    private static MainActivity startSignedIn(String member) {
        freshProcess();
        // Builds the same launch intent the sign-in test in AccountJobsTest uses to sign in
        // without going through the main screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("REQUEST_TYPE", "REQUEST_TYPE\uff3fLOGIN");
        LoginActivity login = AppHarness.launch(LoginActivity.class, intent);
        // The redirect carries code=<member>, and the login page finishes on it. The member name
        // then follows from the code, as AccountJobsTest shows with "Member <code>".
        shadowOf(login.webView).getWebViewClient()
                .onPageFinished(login.webView, "https://cart.shop.example/oauth/authorizepage?code=" + member);
        // The sign-in's queued work has to run before the main screen starts, so that it starts
        // signed in.
        AppHarness.settle();
        return startMain();
    }

    /** The page finishes loading (the WebView's client callbacks run). */
    private static void finish(WebView view) {
        // The finished URL is whatever the WebView last loaded, so a loadUrl before this call
        // decides which page counts as loaded.
        shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
        AppHarness.settle();
    }

    @Test
    public void homePageLinksOpenTheirPages() {
        MainActivity main = startMain();
        // The first tap opens a product page over the tabs, and that page loads the exact link
        // including its query.
        assertTrue(tap(home(main).webView, PRODUCT));
        ProductFragment product = (ProductFragment) shown(main, R.id.container_panel);
        assertEquals(PRODUCT, shadowOf(product.webView).getLastLoadedUrl());

        // A link to the activity site opens yet another page in the same container.
        assertTrue(tap(product.webView, "https://activity.shop.example/event/spring"));
        ActivityWebFragment activity = (ActivityWebFragment) shown(main, R.id.container_panel);
        assertEquals("https://activity.shop.example/event/spring", shadowOf(activity.webView).getLastLoadedUrl());

        // A page of the shop the app has no screen for stays in the WebView.
        assertFalse(tap(activity.webView, "https://www.store.example/web/about"));
        // The WebView loaded the link itself, so its current URL is the link.
        assertEquals("https://www.store.example/web/about", activity.webView.getUrl());
    }

    @Test
    public void accountAndCartPagesAskForLoginFirst() {
        MainActivity main = startMain();
        // Drains the intents from startup so that the next started call sees only the login
        // screen.
        started(main);
        tap(home(main).webView, "https://myaccount.store.example/myaccount/myaccount/getCoupon");
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        // For a guest, no account page opens; only the login screen starts.
        assertNull(shown(main, R.id.container_panel));
        tap(home(main).webView, "https://cart.store.example/member/login?back=home");
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());

        main = startSignedIn("tweb-account");
        // Once signed in, the same account link opens MyAccountFragment instead of the login
        // screen.
        tap(home(main).webView, "https://myaccount.store.example/myaccount/myaccount/getCoupon");
        MyAccountFragment account = (MyAccountFragment) shown(main, R.id.container_panel);
        assertEquals("https://myaccount.store.example/myaccount/myaccount/getCoupon",
                shadowOf(account.webView).getLastLoadedUrl());
        // Account pages stay inside the account page.
        assertFalse(tap(account.webView, "https://myaccount.store.example/myaccount/myaccount/getRecord"));
    }

    @Test
    public void productPageSharesTitlePriceAndLink() {
        MainActivity main = startMain();
        tap(home(main).webView, PRODUCT);
        ProductFragment product = (ProductFragment) shown(main, R.id.container_panel);
        // Runs the client's full load callbacks before finish, so the page has been started and
        // finished when the share script is injected.
        shadowOf(product.webView).performSuccessfulPageLoadClientCallbacks();
        finish(product.webView);
        // The injected script calls javaScriptInject.share(), the name under which ShareInterface
        // is registered.
        assertTrue(shadowOf(product.webView).getLastEvaluatedJavascript().contains("javaScriptInject.share()"));
        // The page answers the title and price scripts.
        new ShopTitleCallback(product).onReceiveValue("\"Night Train\"");
        new ShopUrlCallback(product).onReceiveValue("\"350\"");
        assertEquals("Night Train", product.headerBar.titleText.getText().toString());

        // Drains earlier intents so that the next started call returns the chooser.
        started(main);
        ((ProductFragment.ShareInterface) shadowOf(product.webView).getJavascriptInterface("javaScriptInject")).share();
        Intent chooser = started(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Shows the share text built from the parts above: the title, the price line with 350, the
        // product URL without ?loc=home, and the number line with 0010001234.
        assertEquals("Night Train\n售價：350\nhttps://www.store.example/products/0010001234\n商品編號：0010001234",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // Links to the same product stay in the page; another product opens a page of its own.
        assertFalse(tap(product.webView, "https://www.store.example/products/0010001234?tab=spec"));
        // A link with ritem stays in the page even though its product number differs.
        assertFalse(tap(product.webView, "https://www.store.example/products/0010009999?ritem=1"));
        assertTrue(tap(product.webView, "https://www.store.example/products/0010005678"));
        ProductFragment other = (ProductFragment) shown(main, R.id.container_panel);
        // The new page's productId is the path's last segment.
        assertEquals("0010005678", other.productId);
        // The header's back button pops the second product page, which brings the first one back.
        other.headerBar.headerLeftButton.performClick();
        AppHarness.settle();
        assertEquals(product, shown(main, R.id.container_panel));
    }

    @Test
    public void webPageShowsItsTitleOrThePagesOwn() {
        MainActivity main = startMain();
        // shareContent is given a type, a title and a URL. The given title is shown at once and
        // stays after the page finishes loading.
        main.shareContent("books_member", "會員權益", "https://www.shop.example/notice/3");
        AppHarness.settle();
        WebPageFragment titled = (WebPageFragment) shown(main, R.id.container_panel);
        assertEquals("https://www.shop.example/notice/3", shadowOf(titled.webView).getLastLoadedUrl());
        assertEquals("會員權益", titled.headerBar.titleView.getText().toString());
        finish(titled.webView);
        assertEquals("會員權益", titled.headerBar.titleView.getText().toString());

        // With an empty title, the header falls back to the WebView's own title once the page
        // finishes.
        main.shareContent("", "", "https://www.shop.example/web/event");
        AppHarness.settle();
        WebPageFragment untitled = (WebPageFragment) shown(main, R.id.container_panel);
        finish(untitled.webView);
        assertEquals(untitled.webView.getTitle(), untitled.headerBar.titleView.getText().toString());

        // The left button pops the untitled page, so the titled page shows again.
        untitled.headerBar.leftButton.performClick();
        AppHarness.settle();
        assertEquals(titled, shown(main, R.id.container_panel));
    }

    @Test
    public void activityPageShowsItsTitleAndSharesItsPath() {
        MainActivity main = startMain();
        assertTrue(tap(home(main).webView, "https://activity.shop.example/crosscat/show/A00123"));
        ActivityWebFragment activity = (ActivityWebFragment) shown(main, R.id.container_panel);
        assertEquals("https://activity.shop.example/crosscat/show/A00123", shadowOf(activity.webView).getLastLoadedUrl());
        finish(activity.webView);
        String title = activity.webView.getTitle();
        // The activity page's header takes the title from the loaded WebView.
        assertEquals(title, activity.headerBar.titleText.getText().toString());

        started(main);
        activity.headerBar.shareButton.performClick();
        Intent send = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        // The path is URL-encoded in the last line: /crosscat/show/A00123 becomes
        // %2Fcrosscat%2Fshow%2FA00123.
        assertEquals(title + "\nhttps://activity.shop.example/crosscat/show/A00123\n活動路徑：%2Fcrosscat%2Fshow%2FA00123",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // Links of the activity site stay in the page.
        assertFalse(tap(activity.webView, "https://activity.shop.example/crosscat/show/A00124"));
        // The page is not replaced, so the same fragment object is still shown.
        assertEquals(activity, shown(main, R.id.container_panel));

        // Home closes the pages over the tabs.
        activity.headerBar.homeButton.performClick();
        AppHarness.settle();
        // Nothing is left in container_panel, so the tabs show.
        assertNull(shown(main, R.id.container_panel));
    }

    /** Links that reach the running app (Firebase's dynamic link callback): products and searches get their screens. */
    @Test
    public void productAndSearchLinksOpenTheirScreens() {
        MainActivity main = startMain();
        // The search word is the segment after key, here novel, and it fills the search header's
        // input.
        main.onDynamicLink(Uri.parse("https://search.shopsite.example/search/query/key/novel/spell/1"));
        AppHarness.settle();
        SearchFragment search = (SearchFragment) shown(main, R.id.container_panel);
        assertEquals("novel", search.headerBar.getSearchInputText());

        // A product link on another host also opens the product page, and it replaces the search
        // page rather than going over it.
        main.onDynamicLink(Uri.parse("https://www.shopsite.example/products/0010001234?loc=mail"));
        AppHarness.settle();
        ProductFragment product = (ProductFragment) shown(main, R.id.container_panel);
        assertEquals("https://www.shopsite.example/products/0010001234?loc=mail",
                shadowOf(product.webView).getLastLoadedUrl());
        // The search fragment was removed when the product page took its place.
        assertFalse(search.isAdded());
    }

    @Test
    public void cartStepsBackThroughCheckoutAndLeavesForHome() {
        // The cart needs a signed-in member, so this starts signed in.
        MainActivity main = startSignedIn("tweb-cart");
        tap(home(main).webView, PRODUCT);
        tap(((ProductFragment) shown(main, R.id.container_panel)).webView, "https://db.store.example/shopping/cart_list.php");
        CartFragment cart = (CartFragment) shown(main, R.id.container_panel);
        assertEquals("https://db.store.example/shopping/cart_list.php", shadowOf(cart.webView).getLastLoadedUrl());
        // Clearing the WebView's history means back inside the cart cannot reach pages from before
        // it.
        assertTrue(shadowOf(cart.webView).wasClearHistoryCalled());

        assertFalse(tap(cart.webView, "https://db.store.example/shopping/checkout.php"));
        assertFalse(tap(cart.webView, "https://db.store.example/shopping/payment_info.php"));
        // With checkout or payment shown, back runs the page's previous-step button script, and
        // the cart stays on screen.
        main.onBackPressed();
        assertEquals("$('#ReturnPrevStep').click();", shadowOf(cart.webView).getLastEvaluatedJavascript());
        assertEquals(cart, shown(main, R.id.container_panel));

        // Leaving checkout for the shop's home closes all pages over the tabs.
        cart.webView.loadUrl("https://db.store.example/shopping/checkout.php");
        assertTrue(tap(cart.webView, "https://www.store.example/"));
        assertNull(shown(main, R.id.container_panel));

        // After paying, the shop's home closes the cart and shows the home tab.
        main.bottomNavigationTabLayout.getTabAt(1).select();
        AppHarness.settle();
        tap(((SolleVelFragment) shown(main, R.id.content_panel)).webView,
                "https://db.store.example/shopping/cart_list.php");
        cart = (CartFragment) shown(main, R.id.container_panel);
        // get_bps is the page reached after paying. Leaving it for the shop's home also returns
        // the tab bar to tab 0, which leaving checkout alone does not check.
        cart.webView.loadUrl("https://db.store.example/shopping/get_bps.php?order=77");
        assertTrue(tap(cart.webView, "https://www.store.example/"));
        assertNull(shown(main, R.id.container_panel));
        assertEquals(0, main.bottomNavigationTabLayout.getSelectedTabPosition());
    }

    @Test
    public void addToCartInAPageUpdatesTheCartBadges() {
        MainActivity main = startMain();
        tap(home(main).webView, "https://activity.shop.example/event/summer");
        ActivityWebFragment activity = (ActivityWebFragment) shown(main, R.id.container_panel);
        String add = "https://db.store.example/shopping/ajax_cart_item.php?item=0010001234";
        // The add-to-cart URL carries a session cookie, and the server holds 4 items for that
        // session.
        CookieManager.getInstance().setCookie(add, "session=tweb-cart-session");
        AppHarness.server().addToCart("tweb-cart-session", 4);

        // Routes the add-to-cart request, a POST sub-frame request, through the page's request
        // interception.
        shadowOf(activity.webView).getWebViewClient().shouldInterceptRequest(activity.webView, request(add));
        // The count is not fetched until the clock moves on, so time is advanced before settling.
        AppHarness.advance(600);
        AppHarness.settle();

        // The session read from the cookie is stored, and the count from the server shows on both
        // the page's header badge and the badge of tab 3.
        assertEquals("tweb-cart-session", main.getSharedPreferences("USER_INFO", 0).getString("CART_SESSION", ""));
        assertEquals("4", activity.headerBar.headerRightBadge.getText().toString());
        TextView tabBadge = main.bottomNavigationTabLayout.getTabAt(3).getCustomView().findViewById(R.id.itemBadge);
        assertEquals("4", tabBadge.getText().toString());
    }

    @Test
    public void pageScriptLogoutAsksTheLoginPageToSignOut() {
        MainActivity main = startMain();
        started(main);
        // The page's analytics bridge is the object registered as baseJavaScriptInject on the home
        // WebView.
        ShopWebFragment.AnalyticsBridge bridge = (ShopWebFragment.AnalyticsBridge)
                shadowOf(home(main).webView).getJavascriptInterface("baseJavaScriptInject");
        // A logout event starts the login screen with the logout request type, and the bridge
        // returns true.
        assertTrue(bridge.postMessage("{\"event_type\":\"logout\",\"content\":{}}"));
        Intent logout = started(main);
        assertEquals(LoginActivity.class.getName(), logout.getComponent().getClassName());
        assertEquals("REQUEST_TYPE_LOGOUT", logout.getStringExtra("REQUEST_TYPE"));
        // A logout event without a content object signs out as well.
        assertTrue(bridge.postMessage("{\"event_type\":\"logout\"}"));
        assertEquals("REQUEST_TYPE_LOGOUT", started(main).getStringExtra("REQUEST_TYPE"));
    }

    /** The picked file's way back runs through the WebView provider, which Robolectric has not. */
    @Test
    public void fileInputOfAPageOpensTheImagePicker() {
        MainActivity main = startMain();
        // The chooser is given a callback that does nothing and no parameters, and the app starts
        // an image picker for a result.
        shadowOf(home(main).webView).getWebChromeClient()
                .onShowFileChooser(home(main).webView, value -> { }, null);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertTrue(pick.hasCategory(Intent.CATEGORY_OPENABLE));
    }

    @Test
    public void paymentAndAppLinksLeaveForTheirApps() {
        MainActivity main = startMain();
        WebView page = home(main).webView;
        started(main);
        // The payment link leaves for a VIEW intent with the same URL as its data.
        assertTrue(tap(page, "https://onlinepay.jkopay.com/pay/123"));
        Intent pay = started(main);
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("https://onlinepay.jkopay.com/pay/123", pay.getDataString());

        // The intent: URL is parsed. Its package is kept, its component is cleared and the
        // BROWSABLE category is added.
        assertTrue(tap(page, "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;component=com.example.scanner/.Main;end"));
        Intent parsed = started(main);
        assertEquals("com.example.scanner", parsed.getPackage());
        assertNull(parsed.getComponent());
        assertTrue(parsed.hasCategory(Intent.CATEGORY_BROWSABLE));

        // The e-book read link is sent to a named browser package rather than kept in the app.
        assertTrue(tap(page, "https://appapi-ebook.store.example/V1.3/CMSAPIApp/item/E050012345/read"));
        assertEquals("com.android.chrome", started(main).getPackage());

        // Without the LINE app its link leads to the app's page in the store.
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities(true), starting an intent that nothing resolves throws. Only the
        // market intent gets a resolver, so the LINE link can only end at its store page.
        shadowOf(app).checkActivities(true);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.naver.line.android"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "com.example.store.Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        assertTrue(tap(page, "linesandbox://pay?token=1"));
        assertEquals("market://details?id=jp.naver.line.android", started(main).getDataString());
    }

    @Test
    public void scanHistoryListsScansNewestFirstAndItsMenuDeletesOrOpensOne() {
        MainActivity main = startMain();
        SQLiteDatabase db = DatabaseHelper.getDatabase(main);
        // The table is emptied first so that the counts below cover only the two scans inserted
        // here.
        db.delete("ScanHistory", null, null);
        scan(db, "0010000001", "Old Atlas", "2024-01-02 10:00:00");
        // Its update_time is later, so this scan is listed first even though it was inserted
        // second.
        scan(db, "0010000002", "New Novel", "2024-03-04 09:30:00");

        // Header photo button → scan sheet → barcode scanner → its history button.
        home(main).headerBar.barcodeButton.performClick();
        AppHarness.settle();
        RecyclerView options = ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("this.getClass().getName()")).getDialog().findViewById(R.id.recycler_view);
        // Measuring and laying out the list makes it create its view holders, without which
        // findViewHolderForAdapterPosition would return null.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHarness.settle();
        BarcodeFragment scanner = (BarcodeFragment) shown(main, R.id.container_panel);
        scanner.getView().findViewById(R.id.barcode_history_button).performClick();
        AppHarness.settle();

        ScanHistoryFragment history = (ScanHistoryFragment) shown(main, R.id.container_panel);
        ListView list = history.listView;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("New Novel", history.historyAdapter.items.get(0).title);
        assertEquals("Old Atlas", history.historyAdapter.items.get(1).title);

        // 刪除 removes just that row, from the list and the table.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        AppHarness.settle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("New Novel", history.historyAdapter.items.get(0).title);
        // Only the newer scan's row is left, in the list and in the table.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "ScanHistory", "item_id = ?", new String[] {"0010000002"}));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "ScanHistory"));

        // 前往 opens the book's product page in place of the list.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppHarness.settle();
        ProductFragment product = (ProductFragment) shown(main, R.id.container_panel);
        assertEquals("https://www.store.example/products/0010000002", shadowOf(product.webView).getLastLoadedUrl());
        assertFalse(history.isAdded());
    }

    private static void scan(SQLiteDatabase db, String itemId, String title, String time) {
        ContentValues row = new ContentValues();
        row.put("item_id", itemId);
        row.put("item_title", title);
        // Each scan's barcode is 978 followed by its item id, for example 9780010000001.
        row.put("barcode", "978" + itemId);
        row.put("list_price", 400);
        row.put("retail_price", 316);
        row.put("discount", 79);
        row.put("page_url", "https://www.store.example/products/" + itemId);
        row.put("front_cover_url", "https://img.store.example/" + itemId + ".jpg");
        row.put("update_time", time);
        db.insert("ScanHistory", null, row);
    }

    /**
     * Builds a POST request that is not for the main frame and has no headers; only its URL and
     * method differ from the defaults.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "POST"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }
}
