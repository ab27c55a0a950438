/*
 * Tests the 401 retry path by telling the shared server to reject the tokens it has issued and
 * then running requests through the app's view models. Each test then checks the visible result,
 * the tokens stored in USER_INFO and the change in the server's counters for token and API calls.
 * Setup only resets the repository singleton and the first-open flag; each test starts the app
 * itself, after signing in where a user token is needed. Signing in bypasses the real login page
 * by handing its web view client the redirect URL, whose code becomes the member name at the
 * server.
 */
package tw.com.dordalor.app.books_shop_android.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.error.AuthorizationException;
import app.livedata.Resource;
import app.search.ui.SearchFragment;
import app.shop.ShopRepository;
import daily.DailyTabFragment;
import retrofit2.HttpException;
import server.ShopServer;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.AppHarness;
import tw.com.dordalor.app.books_shop_android.LoginActivity;
import tw.com.dordalor.app.books_shop_android.MainActivity;

/**
 * The token job, through the repositories the app's view models run: a request whose token the
 * server no longer accepts gets 401, the retry handler of BaseRepository.createHandler fetches a
 * new token (client token for the app, refresh_token grant for the user), stores it, and the
 * request is sent again with it.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {
    /**
     * Shared by every test of the run, so counters are read before each step and compared as
     * differences.
     */
    private final ShopServer server = AppHarness.server();
    private Application app;
    private SharedPreferences userInfo;

    @Before
    public void openedBefore() {
        // MainViewModel keeps the first ShopRepository of the process; each test has a new Application.
        ShopRepository.instance = null;
        app = RuntimeEnvironment.getApplication();
        // Later starts skip the intros and land on MainActivity.
        app.getSharedPreferences("DEFAULT", 0).edit().putBoolean("IS_FIRST_OPEN", false).commit();
        userInfo = app.getSharedPreferences("USER_INFO", 0);
    }

    @Test
    public void staleAppTokenIsReplacedAndTheCartCountRequestRetried() {
        MainActivity main = (MainActivity) AppHarness.start();
        // The token issued during start, kept so the assertion below can tell that it was
        // replaced.
        String stale = userInfo.getString("APP_ACCESS_TOKEN", "");
        userInfo.edit().putString("CART_SESSION", "cart-of-tcore").commit();
        // The server holds three items for this cart session, so the badge can only show 3 after a
        // successful retry.
        server.addToCart("cart-of-tcore", 3);
        // From here the server answers 401 to every app token issued so far.
        server.expireAppTokens();
        int tokenRequests = server.requestCount("app/access_token");
        int cartRequests = server.requestCount("cart/small");

        // The first cart/small is sent with the old token and gets 401; the handler fetches a new
        // app token and sends the request again.
        main.sessionViewModel.loadSmallCart();
        AppHarness.settle();

        TextView badge = main.bottomNavigationTabLayout.getTabAt(3).getCustomView().findViewById(R.id.itemBadge);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        String renewed = userInfo.getString("APP_ACCESS_TOKEN", "");
        assertFalse(renewed.isEmpty());
        assertNotEquals(stale, renewed);
        // Exactly one token request: the retry reuses the new token instead of asking again.
        assertEquals(tokenRequests + 1, server.requestCount("app/access_token"));
        assertEquals("the 401 and the retry", cartRequests + 2, server.requestCount("cart/small"));
    }

    @Test
    public void staleUserTokenIsRefreshedAndTheSaveRetried() {
        login("tcore-reader");
        SearchFragment search = openSearch();
        // This first save runs with a valid user token and sets the baseline list on the server.
        search.searchViewModel.saveKeyword("travel", true);
        AppHarness.settle();
        assertEquals(Collections.singletonList("travel"), server.recentWords("tcore-reader"));

        String stale = userInfo.getString("USER_ACCESS_TOKEN", "");
        String refreshToken = userInfo.getString("USER_REFRESH_TOKEN", "");
        // Only user tokens are rejected now, so the next save must go through the refresh_token
        // grant.
        server.expireUserTokens();
        int grants = server.requestCount("oauth/token");
        search.searchViewModel.saveKeyword("cookbook", true);
        AppHarness.settle();

        // The newest keyword comes first, and the earlier one is kept.
        assertEquals(Arrays.asList("cookbook", "travel"), server.recentWords("tcore-reader"));
        assertEquals(grants + 1, server.requestCount("oauth/token"));
        String renewed = userInfo.getString("USER_ACCESS_TOKEN", "");
        assertFalse(renewed.isEmpty());
        assertNotEquals(stale, renewed);
        // The grant replaces the access token but leaves the stored refresh token as it was.
        assertEquals(refreshToken, userInfo.getString("USER_REFRESH_TOKEN", ""));
    }

    /** A 401 the refresh cannot cure: the search page gets an auth error, and nothing is retried. */
    @Test
    public void rejectedRefreshTokenEndsInAnAuthorizationError() {
        login("tcore-expired");
        // The server refuses this refresh token, so the grant after the 401 cannot succeed.
        userInfo.edit().putString("USER_REFRESH_TOKEN", "revoked").commit();
        server.expireUserTokens();
        int recent = server.requestCount("search/recent");

        // Opening the search page loads the recent keywords, which triggers the failing request.
        SearchFragment search = openSearch();

        Resource<ArrayList<String>> words = search.searchViewModel.recentKeywords.getValue();
        assertEquals(3, words.status);
        assertNull(words.data);
        assertTrue(String.valueOf(words.error), words.error instanceof AuthorizationException);
        // The AuthorizationException wraps the original HttpException, whose code is the 401 from
        // search/recent.
        assertEquals(401, ((HttpException) words.error.getCause()).code());
        assertEquals("not sent again", recent + 1, server.requestCount("search/recent"));
        int grants = server.requestCount("oauth/token");
        // Settling again gives any pending retry a chance to run; the grant count must stay the
        // same.
        AppHarness.settle();
        assertEquals("no further refresh", grants, server.requestCount("oauth/token"));
    }

    /** Signs in as the login page does: its web view finishes on the redirect that carries the code. */
    private void login(String code) {
        Intent intent = new Intent(app, LoginActivity.class).putExtra("REQUEST_TYPE", "REQUEST_TYPE\uff3fLOGIN");
        // LoginActivity is launched directly, without MainActivity, because only the stored tokens
        // matter here.
        LoginActivity login = AppHarness.launch(LoginActivity.class, intent);
        // Calling onPageFinished with the redirect URL does what the page's web view would do once
        // authorization ends.
        Shadows.shadowOf(login.webView).getWebViewClient()
                .onPageFinished(login.webView, "https://cart.shop.example/oauth/authorizepage?code=" + code);
        AppHarness.settle();
        // The stored user access token shows that the code was exchanged before the test goes on.
        assertFalse(userInfo.getString("USER_ACCESS_TOKEN", "").isEmpty());
    }

    private SearchFragment openSearch() {
        MainActivity main = (MainActivity) AppHarness.start();
        // A tap on the home tab's header search field.
        ((DailyTabFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_panel))
                .headerBar.searchEditText.performClick();
        AppHarness.settle();
        // The search page is found by type among the manager's fragments, since it has no fixed id
        // or tag here.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchFragment) {
                return (SearchFragment) fragment;
            }
        }
        throw new AssertionError("no search page");
    }
}
