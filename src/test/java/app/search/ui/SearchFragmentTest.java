/*
 * Robolectric tests that drive the search screen through the running app against the AppHarness
 * server. Each test first calls openSearch(boolean), which starts MainActivity, stores it in main
 * and taps the home tab's header field. The tests then click views and check four things: the rows
 * shown, the fragment in container_panel, the result page's searchUrl, and the recent words the
 * server keeps for the member. show() follows every action that sends a request or moves between
 * screens, so lists are laid out before texts() reads them.
 */
package app.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.api.ErrorLogger;
import app.api.ShopApiProvider;
import app.api.StagingApiProvider;
import app.cache.PageCache;
import app.shop.LoginViewModel;
import daily.DailyTabFragment;
import server.ShopServer;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.AppHarness;
import tw.com.dordalor.app.books_shop_android.MainActivity;

/** The search screen (hot keywords, recent words, suggestions) and its result page, against the server. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    /**
     * Prefix of every result URL checked here. The word follows percent-encoded, then a tail such
     * as /fclick/autocmp-a/. Suggestion rows add "-" and their 1-based position, so row 0 ends in
     * "-1".
     */
    private static final String QUERY = "https://search.shop.example/search/query/key/";

    /**
     * Set by openSearch(boolean) and read by shown() and the back presses, so a test must open the
     * search before using either.
     */
    private MainActivity main;

    /**
     * Each test is a new process with a new Application, but ErrorLogger (which stores refreshed
     * tokens) keeps the first one it was given: start it afresh.
     */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        // ErrorLogger's private static field is reached by reflection. Because the field is
        // static, set() ignores its receiver, so passing null works and drops the instance held
        // from an earlier test.
        Field logger = ErrorLogger.class.getDeclaredField("instance");
        logger.setAccessible(true);
        logger.set(null, null);
    }

    /**
     * The expected keywords come straight from the staging API, so the test follows whatever list
     * and order the server returns.
     */
    @Test
    public void hotKeywordsAreTheServersAndATapOnOneShowsItsSuggestions() throws Exception {
        SearchFragment search = openSearch(false);
        // blockingFirst() waits for the first answer, so expected is complete before any row is
        // compared.
        JSONArray served = new JSONObject(StagingApiProvider.getInstance().service.getHotKeywords().blockingFirst())
                .getJSONArray("list");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < served.length(); i++) {
            expected.add(served.getJSONObject(i).getString("keyword"));
        }
        RecyclerView hot = search.getView().findViewById(R.id.recyclerview_hotkeyword);
        // List equality checks both order and count, so a dropped, extra or reordered keyword
        // fails.
        assertEquals(expected, texts(hot, R.id.textview_keyword));

        // Because rows follow the server's order, the keyword's index in expected is also its
        // child index in the RecyclerView.
        hot.getChildAt(expected.indexOf("python")).findViewById(R.id.textview_keyword).performClick();
        show();
        assertEquals(View.GONE, search.keywordLayout.getVisibility());
        assertEquals(View.VISIBLE, search.autoSearchLayout.getVisibility());
        List<String> rows = texts(search.autoSearchList, R.id.auto_search_tx);
        assertEquals(Arrays.asList("python", "python"), rows.subList(0, 2));
        assertTrue(rows.contains("Learning Python"));
        assertEquals("在 Computers 搜尋", texts(search.autoSearchList, R.id.auto_cat_tx).get(1));

        // Back first leaves the suggestions for the keywords, then leaves the screen.
        main.onBackPressed();
        assertEquals(View.VISIBLE, search.keywordLayout.getVisibility());
        // A single back press only swaps the layouts back; the search fragment still fills
        // container_panel.
        assertEquals(search, shown());
    }

    @Test
    public void hotKeywordsAreCachedAndOfflineNothingIsFetched() {
        ShopServer server = AppHarness.server();
        openSearch(false);
        // The first open has written the keywords to PageCache under "HotKeyword".
        assertNotNull(new PageCache(RuntimeEnvironment.getApplication()).getValue("HotKeyword"));
        // The request count after the first open is the baseline. An equal count after reopening
        // shows that the second open read the cache instead of the server.
        int fetched = server.requestCount("search/hot_keywords");

        main.onBackPressed();
        SearchFragment again = openSearch(main);
        assertEquals(fetched, server.requestCount("search/hot_keywords"));
        assertTrue(texts(again.getView().findViewById(R.id.recyclerview_hotkeyword), R.id.textview_keyword)
                .contains("novel"));

        main.onBackPressed();
        // A null active network makes the app see no connection. With the cache still filled, the
        // third open shows no rows and a network-error toast.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        SearchFragment offline = openSearch(main);
        assertEquals(0, ((RecyclerView) offline.getView().findViewById(R.id.recyclerview_hotkeyword)).getChildCount());
        assertEquals("網路連線錯誤！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recentWordsShowFiveThenAllAndCanBeDeletedOrSearchedAgain() {
        // logIn() gives a fresh member, so the seven saved words are the only recent words this
        // test sees.
        String member = logIn();
        for (int i = 1; i <= 7; i++) {
            saveWord("w" + i);
        }
        SearchFragment search = openSearch(true);
        RecyclerView recent = search.recentKeywordList;
        // Newest first and cut to five: w7 down to w3, with w2 and w1 hidden until the expand row
        // is tapped.
        assertEquals(Arrays.asList("w7", "w6", "w5", "w4", "w3"), texts(recent, R.id.textview_recentword));
        assertEquals(View.VISIBLE, search.expandLayout.getVisibility());
        search.expandLayout.performClick();
        show();
        assertEquals(Arrays.asList("w7", "w6", "w5", "w4", "w3", "w2", "w1"), texts(recent, R.id.textview_recentword));
        // Once the list is expanded, the expand row hides itself.
        assertEquals(View.GONE, search.expandLayout.getVisibility());

        // Deleting the newest and a middle word takes them off the server and the list.
        recent.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        show();
        // After w7 is deleted, the list is w6 w5 w4 w3 w2 w1, so child 1 is now w5. That leaves w6
        // w4 w3 w2 w1 on both the server and the screen.
        recent.getChildAt(1).findViewById(R.id.delete_btn).performClick();
        show();
        assertEquals(Arrays.asList("w6", "w4", "w3", "w2", "w1"), AppHarness.server().recentWords(member));
        assertEquals(Arrays.asList("w6", "w4", "w3", "w2", "w1"), texts(recent, R.id.textview_recentword));

        // A row tap searches the word again, which makes it the newest.
        recent.getChildAt(2).performClick();
        show();
        SearchResultFragment result = (SearchResultFragment) shown();
        // A recent-word search has no "-position" tail, unlike a suggestion row.
        assertEquals(QUERY + "w3/fclick/autocmp-a/", result.searchUrl);
        assertEquals("w3", AppHarness.server().recentWords(member).get(0));
    }

    @Test
    public void typingShowsSuggestionsWhoseRowsOrTheSearchKeyOpenResultPages() {
        String member = logIn();
        SearchFragment search = openSearch(true);
        // setText alone triggers the suggestion request; show() lets its answer arrive and the
        // rows lay out.
        search.headerBar.searchEditText.setText("novel");
        show();
        assertEquals(View.VISIBLE, search.autoSearchLayout.getVisibility());
        List<String> rows = texts(search.autoSearchList, R.id.auto_search_tx);
        assertEquals(Arrays.asList("novel", "novel"), rows.subList(0, 2));
        assertTrue(rows.containsAll(Arrays.asList("The Long Night Novel", "Short Stories Novel")));
        // Row 0's second line is "約2商品", and row 1 is the Fiction category row.
        assertEquals(Arrays.asList("約2商品", "在 Fiction 搜尋"), texts(search.autoSearchList, R.id.auto_cat_tx).subList(0, 2));

        // A category row searches within the category and is not kept as a recent word.
        search.autoSearchList.getChildAt(1).performClick();
        show();
        SearchResultFragment inCategory = (SearchResultFragment) shown();
        // The category row adds cat/1/qsub/10 and the tail -2, because it is row 1.
        assertEquals(QUERY + "novel/cat/1/qsub/10/fclick/autocmp-cat-a/-2", inCategory.searchUrl);
        // Nothing was saved after the category search, so the member's recent list is still empty.
        assertEquals(Collections.emptyList(), AppHarness.server().recentWords(member));

        main.onBackPressed();
        int title = rows.indexOf("Short Stories Novel");
        search.autoSearchList.getChildAt(title).performClick();
        show();
        SearchResultFragment plain = (SearchResultFragment) shown();
        // The tail is the row index plus one; a title at index 3 would end in "-4". Its spaces are
        // sent as %20.
        assertEquals(QUERY + "Short%20Stories%20Novel/fclick/autocmp-a/-" + (title + 1), plain.searchUrl);
        // The WebView loaded exactly the URL the fragment built.
        assertEquals(plain.searchUrl, Shadows.shadowOf(plain.webView).getLastLoadedUrl());
        // The title row's word was saved, so the member now has exactly that one recent word.
        assertEquals(Collections.singletonList("Short Stories Novel"), AppHarness.server().recentWords(member));

        // Emptying the field brings the keywords back.
        main.onBackPressed();
        // No show() follows, so the swap back to the keyword layout happens as soon as the text
        // changes.
        search.headerBar.searchEditText.setText("");
        assertEquals(View.VISIBLE, search.keywordLayout.getVisibility());
        assertEquals(View.GONE, search.autoSearchLayout.getVisibility());

        // The keyboard's search key does nothing on an empty field and searches a typed word.
        search.headerBar.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        show();
        // The search key on the empty field opened no result page.
        assertEquals(search, shown());
        search.headerBar.searchEditText.setText("cookbook");
        search.headerBar.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        show();
        SearchResultFragment typed = (SearchResultFragment) shown();
        assertEquals(QUERY + "cookbook/fclick/autocmp-a/", typed.searchUrl);
        // The word searched with the search key is saved too and comes first, ahead of the earlier
        // title.
        assertEquals(Arrays.asList("cookbook", "Short Stories Novel"), AppHarness.server().recentWords(member));

        // A word with a space and a bracket goes into the path encoded; back leaves its first page.
        main.onBackPressed();
        // Space and "[" are percent-encoded to %20 and %5B in the path.
        search.headerBar.searchEditText.setText("c [");
        search.headerBar.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        show();
        assertEquals(QUERY + "c%20%5B/fclick/autocmp-a/", ((SearchResultFragment) shown()).searchUrl);
        main.onBackPressed();
        show();
        assertEquals(search, shown());
    }

    @Test
    public void aLoggedOutUsersSearchesLeaveNoRecentWords() {
        // Both request counts are read before the screen opens, so anything the logged-out search
        // sends would raise them.
        ShopServer server = AppHarness.server();
        int recent = server.requestCount("search/recent");
        int saved = server.requestCount("search/recent/save");
        SearchFragment search = openSearch(false);
        search.headerBar.searchEditText.setText("python");
        show();
        search.autoSearchList.getChildAt(0).performClick();
        show();
        // Row 0 of a plain suggestion list gives the tail "-1".
        assertEquals(QUERY + "python/fclick/autocmp-a/-1", ((SearchResultFragment) shown()).searchUrl);
        // Equal counts show the logged-out search neither loaded nor saved recent words.
        assertEquals(recent, server.requestCount("search/recent"));
        assertEquals(saved, server.requestCount("search/recent/save"));
    }

    @Test
    public void theResultPagesHeaderReturnsToTheSearchWithItsWordAndEbookTrialsOpenInChrome() {
        SearchFragment search = openSearch(false);
        search.headerBar.searchEditText.setText("comics");
        show();
        search.autoSearchList.getChildAt(0).performClick();
        show();
        SearchResultFragment result = (SearchResultFragment) shown();
        // The result page's header shows the word that was searched.
        assertEquals("comics", result.headerBar.getSearchInputText());

        String trial = "https://appapi-ebook.shop.example/V1.3/CMSAPIApp/item/E123456789/trial";
        // Calling the WebViewClient directly with a made-up request is the same as a link tap in
        // the page.
        Shadows.shadowOf(result.webView).getWebViewClient().shouldOverrideUrlLoading(result.webView, request(trial));
        // getNextStartedActivity takes the intent the result page sent out.
        Intent chrome = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse(trial), chrome.getData());
        assertEquals("com.android.chrome", chrome.getPackage());

        // The search field is cleared first, so seeing "comics" there at the end proves the result
        // header put the word back.
        search.headerBar.searchEditText.setText("");
        result.headerBar.searchEditText.performClick();
        show();
        assertEquals(search, shown());
        assertEquals("comics", search.headerBar.getSearchInputText());
    }

    // ---- helpers ----

    /** Logs a new member in through the app's login view model (the code names the member). */
    private static String logIn() {
        AppHarness.server();
        // nanoTime gives each call a new member code, so no recent words carry over from other
        // tests.
        String member = "tnav-" + System.nanoTime();
        LoginViewModel login = new LoginViewModel(RuntimeEnvironment.getApplication());
        login.postMessage("https://member.shop.example/login?code=" + member);
        login.setLoading(false);
        // Settling lets the login finish before the member is returned, so openSearch(true)'s
        // login check sees it.
        AppHarness.settle();
        return member;
    }

    /** Saves a searched word for the logged-in member, as a search does. */
    private static void saveWord(String word) {
        Application app = RuntimeEnvironment.getApplication();
        try {
            JSONObject body = new JSONObject().put("keyin", word);
            // The request is built as the app builds one, with the body {"keyin": word}.
            // blockingFirst() makes the saves reach the server one at a time, in call order.
            ShopApiProvider.getInstance().service.saveKeyin(new SearchRepository(app).buildRequest("USER_ACCESS_TOKEN", body))
                    .blockingFirst();
        } catch (JSONException e) {
            // put() with a String value is not expected to throw; an error turns into an unchecked
            // failure.
            throw new IllegalStateException(e);
        }
    }

    private SearchFragment openSearch(boolean loggedIn) {
        // commit() writes at once, so AppHarness.start() sees IS_FIRST_OPEN as false and returns
        // the MainActivity that the cast below needs.
        RuntimeEnvironment.getApplication().getSharedPreferences("DEFAULT", 0).edit()
                .putBoolean("IS_FIRST_OPEN", false).commit();
        main = (MainActivity) AppHarness.start();
        // The login state must match what the test expects; a leftover session would fail the test
        // here.
        assertEquals(loggedIn, main.sessionViewModel.isLoggedIn.getValue());
        return openSearch(main);
    }

    /** The search screen, opened by a tap on the home tab's header search field. */
    private SearchFragment openSearch(MainActivity main) {
        ((DailyTabFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_panel))
                .headerBar.searchEditText.performClick();
        show();
        return (SearchFragment) shown();
    }

    private Fragment shown() {
        // Search and result pages both go in container_panel; the home tab is found in
        // content_panel.
        return main.getSupportFragmentManager().findFragmentById(R.id.container_panel);
    }

    /** Lets requests end and lists lay out. */
    private static void show() {
        // Settling first lets requests finish before the clock moves on 200 ms.
        AppHarness.settle();
        AppHarness.advance(200);
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so the list holds the rows on screen, in layout order.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static WebResourceRequest request(String url) {
        // A main-frame GET with a user gesture and no redirect, matching a tap on a link in the
        // page.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
