/*
 * Checks how the repositories build and send requests, using the repository instances that a
 * freshly started MainActivity holds. Before each test the first-open flag is cleared so that
 * start() lands on MainActivity, and tokens and sessions are written into the USER_INFO
 * preferences that the repositories read. Request bodies are compared field by field in their
 * insertion order, and their mask is recomputed with CipherUtil over the other values. The server
 * is shared across the run and its request counters keep growing, so each test compares counts
 * against a value taken before it acts.
 */
package tw.com.dordalor.app.books_shop_android.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.api.NotificationRequest;
import app.auth.SessionRepository;
import app.auth.SessionTokenEmitter;
import app.cache.PageCache;
import app.shop.ShopRepository;
import crypto.CipherUtil;
import daily.DailyTabFragment;
import io.reactivex.Observable;
import server.ShopServer;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.AppHarness;
import tw.com.dordalor.app.books_shop_android.MainActivity;

/**
 * The rules the repositories rest on, through the repositories and screens MainActivity creates:
 * the request envelope with its mask, the mapping of HTTP errors, and cache before network.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryRulesTest {
    /**
     * The page URL that DailyTabFragment.handleUrl answers by loading the daily page, from the
     * cache if present and otherwise from the server.
     */
    private static final String DAILY_URL = "https://shop.retailer.example/shopapp/dailydiscount";

    /**
     * One server for the whole run; its request counts include earlier tests, so only differences
     * are asserted.
     */
    private final ShopServer server = AppHarness.server();
    private Application app;
    private SharedPreferences userInfo;
    private MainActivity main;

    @Before
    public void mainScreen() {
        // MainViewModel keeps the first ShopRepository of the process; each test has a new Application.
        ShopRepository.instance = null;
        app = RuntimeEnvironment.getApplication();
        // With IS_FIRST_OPEN false the start skips the intros screen, which the cast to
        // MainActivity below depends on.
        app.getSharedPreferences("DEFAULT", 0).edit().putBoolean("IS_FIRST_OPEN", false).commit();
        userInfo = app.getSharedPreferences("USER_INFO", 0);
        main = (MainActivity) AppHarness.start();
    }

    @Test
    public void cartRequestCarriesTheAppTokenAndAMaskOverEveryField() throws Exception {
        SessionRepository repository = main.sessionViewModel.sessionRepository;
        userInfo.edit().putString("CART_SESSION", "s-42").commit();
        // blockingFirst waits for the emitter's first request, so the body is read only after the
        // session token has been added.
        JSONObject guest = body(Observable.create(new SessionTokenEmitter(repository)).blockingFirst());
        // Android's JSONObject keeps insertion order, so comparing key lists also fixes the order
        // of the fields, which the mask depends on.
        assertEquals(keys("client_id", "access_token", "request_id", "request_time", "session_id", "mask"), keys(guest));
        assertEquals("shop_android", guest.getString("client_id"));
        assertEquals(userInfo.getString("APP_ACCESS_TOKEN", null), guest.getString("access_token"));
        assertFalse(guest.getString("access_token").isEmpty());
        String time = guest.getString("request_time");
        assertTrue(time, time.matches("\\d{14}"));
        // request_id embeds the same request_time plus a 1 to 4 digit number, for example
        // android-<time>-7.
        assertTrue(guest.getString("request_id"), guest.getString("request_id").matches("android-" + time + "-\\d{1,4}"));
        assertEquals("s-42", guest.getString("session_id"));
        assertMasked(guest);

        // Storing a user token, id and pd switches the emitter to the member form, which adds cid
        // and pd before the mask.
        userInfo.edit().putString("USER_ACCESS_TOKEN", "user-token").putString("USER_ID", "m-7")
                .putString("USER_PD", "secret").commit();
        JSONObject member = body(Observable.create(new SessionTokenEmitter(repository)).blockingFirst());
        assertEquals(keys("client_id", "access_token", "request_id", "request_time", "session_id", "cid", "pd", "mask"),
                keys(member));
        assertEquals("still the app token", guest.getString("access_token"), member.getString("access_token"));
        assertEquals("m-7", member.getString("cid"));
        // pd is sent as convertOrEmpty's output and never as the stored plain value.
        assertEquals(BaseRepository.convertOrEmpty("secret"), member.getString("pd"));
        assertNotEquals("secret", member.getString("pd"));
        assertMasked(member);
    }

    @Test
    public void tokenTypeChoosesTheTokenAndCallerFieldsReplaceFixedOnes() throws Exception {
        BaseRepository repository = main.sessionViewModel.searchRepository;
        userInfo.edit().putString("APP_ACCESS_TOKEN", "app-token").putString("USER_ACCESS_TOKEN", "user-token").commit();
        assertEquals("app-token", body(repository.buildRequest("APP_ACCESS_TOKEN", new JSONObject())).getString("access_token"));
        assertEquals("user-token", body(repository.buildRequest("USER_ACCESS_TOKEN", new JSONObject())).getString("access_token"));
        // A token type that matches no stored key yields an empty access_token rather than a
        // missing field.
        assertEquals("", body(repository.buildRequest("NO_TOKEN", new JSONObject())).getString("access_token"));

        // A caller's access_token overrides the fixed one but keeps its slot in the order, while
        // keyin is appended just before mask.
        JSONObject own = new JSONObject().put("access_token", "given").put("keyin", "travel");
        JSONObject request = body(repository.buildRequest("USER_ACCESS_TOKEN", own));
        assertEquals(keys("client_id", "access_token", "request_id", "request_time", "keyin", "mask"), keys(request));
        assertEquals("given", request.getString("access_token"));
        assertMasked(request);
    }

    /** The mask is the digest of every value joined in key order; arrays give their elements, objects their values. */
    @Test
    public void maskJoinsTheValuesInOrderAndFlattensArrays() throws Exception {
        JSONObject nested = new JSONObject().put("a", "x")
                .put("list", new JSONArray().put(new JSONObject().put("k", "1").put("v", "2")).put("3"));
        String mask = BaseRepository.buildMask(nested);
        assertEquals(new CipherUtil().encode("x123"), mask);
        // "x1" followed by 23 also joins to "x123", so the mask depends only on the joined text,
        // not on keys or value boundaries.
        assertEquals(mask, BaseRepository.buildMask(new JSONObject().put("a", "x1").put("b", 23)));
        // The same values in the order list then a give "123x", hence a different mask.
        assertNotEquals(mask, BaseRepository.buildMask(new JSONObject().put("list", "123").put("a", "x")));
    }

    /**
     * At start the app asks for the version without a token: 401, new token, retry; the server
     * then answers 412 (no newer version), which is logged but never shown. Once the server
     * publishes a newer version, the start shows the update dialog, whose button hands on to Play's
     * update flow: the immediate one for a forced update, the flexible one otherwise.
     */
    @Test
    public void updateCheckShowsNothingOn412AndOffersPlaysUpdateForANewerVersion() {
        // The version check has already run during start(), before any assertion here.
        assertTrue(server.requestCount("app/version") > 0);
        assertNull(main.mainViewModel.messageEvent.getValue());
        assertNull(main.mainViewModel.appVersion.getValue());
        // Tag c is the update dialog's fragment; it is absent because a 412 shows nothing.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("c"));
        List<String> logged = new ArrayList<>();
        // Only error entries of this tag that begin with "code = " are collected, so other log
        // lines cannot satisfy the check.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("devtag")) {
            if (item.type == Log.ERROR && item.msg.startsWith("code = ")) {
                logged.add(item.msg);
            }
        }
        assertTrue(logged.toString(), logged.contains(
                "code = 412,\nmessage = Client Error,\nurl = " + server.baseUrl() + "app/version"));

        // The finally block restores the app's own version, so tests that start later on the
        // shared server see no update.
        try {
            for (boolean forced : new boolean[] {true, false}) {
                server.publishVersion("1.0.109", forced);
                main = (MainActivity) AppHarness.start();
                AlertDialog update = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager()
                        .findFragmentByTag("c")).getDialog();
                assertEquals("New version 1.0.109", Shadows.shadowOf(update).getTitle().toString());
                // The fake update manager replaces the real one before the button is pressed, so
                // the click drives the fake's update flows.
                FakeAppUpdateManager play = new FakeAppUpdateManager(main);
                play.setUpdateAvailable(109);
                main.appUpdateManager = play;
                update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                AppHarness.settle();
                assertFalse(update.isShowing());
                // A forced version opens the immediate flow; otherwise the flexible flow shows its
                // confirmation dialog instead.
                assertEquals("forced " + forced, forced, play.isImmediateFlowVisible());
                assertEquals("forced " + forced, !forced, play.isConfirmationDialogVisible());
            }
            // A newer version with one part more than the app's is offered too.
            server.publishVersion("1.0.108.1", false);
            main = (MainActivity) AppHarness.start();
            // Only the dialog's presence is checked here; its title and button were checked in the
            // loop above.
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("c") instanceof DialogFragment);
        } finally {
            server.publishVersion(ShopServer.APP_VERSION, false);
        }
    }

    @Test
    public void dailyPageIsFetchedOnceAndThenServedFromTheCache() {
        // After start the content panel holds the home tab, whose web view shows the daily page.
        DailyTabFragment daily = (DailyTabFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_panel);
        ShadowWebView web = Shadows.shadowOf(daily.webView);
        PageCache cache = new PageCache(app);
        // The cache starts empty, so the first handleUrl has to go to the server.
        assertNull(cache.getValue("DailyPageHtml"));
        int fetched = server.requestCount("api/shopapp_page/show/dailydiscount");

        assertTrue(daily.handleUrl(DAILY_URL));
        AppHarness.settle();
        // The page is loaded as data with a base URL rather than by URL, so the HTML comes from
        // the last loadDataWithBaseURL.
        String page = web.getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Today's discounts"));
        assertEquals(page, cache.getValue("DailyPageHtml"));
        assertEquals(fetched + 1, server.requestCount("api/shopapp_page/show/dailydiscount"));

        // Overwriting the cached HTML proves the second load reads the cache, since the server
        // would never return this text.
        cache.save("DailyPageHtml", "<p>kept page</p>");
        assertTrue(daily.handleUrl(DAILY_URL));
        AppHarness.settle();
        assertEquals("<p>kept page</p>", web.getLastLoadDataWithBaseURL().data);
        assertEquals("no request while cached", fetched + 1, server.requestCount("api/shopapp_page/show/dailydiscount"));
    }

    private static JSONObject body(NotificationRequest request) throws Exception {
        return new JSONObject(request.jsonBody);
    }

    private static List<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        // Android's JSONObject iterates keys in insertion order, which is the order in which the
        // request was built.
        for (Iterator<String> i = object.keys(); i.hasNext(); ) {
            keys.add(i.next());
        }
        return keys;
    }

    private static List<String> keys(String... names) {
        List<String> keys = new ArrayList<>();
        for (String name : names) {
            keys.add(name);
        }
        return keys;
    }

    /** The mask is the last field and covers all the others, in their order. */
    private static void assertMasked(JSONObject request) throws Exception {
        // getString turns numbers into text, for example 23 into "23", the same way buildMask
        // joined them above.
        StringBuilder joined = new StringBuilder();
        for (String key : keys(request)) {
            if (!key.equals("mask")) {
                joined.append(request.getString(key));
            }
        }
        assertEquals(new CipherUtil().encode(joined.toString()), request.getString("mask"));
    }
}
