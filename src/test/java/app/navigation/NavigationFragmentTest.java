/*
 * Robolectric tests drive the side menu that the home tab's header opens: each test launches the
 * app through AppHarness against the test shop server, taps the navigation button, and checks the
 * category list, the tabs, the section rows and the web page an entry opens. The menu fragment is
 * one object shared by every test, so the @After step pops the back stack to detach it, and the
 * @Before step clears ErrorLogger's static instance by reflection. After every tap, show() lets
 * pending work finish before any assertion runs.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ErrorLogger;
import app.cache.PageCache;
import app.fragment.WebPageFragment;
import server.ShopServer;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.AppHarness;
import tw.com.dordalor.app.books_shop_android.MainActivity;

/** The side menu of categories, opened from the header's navigation button, against the server. */
@RunWith(RobolectricTestRunner.class)
public class NavigationFragmentTest {
    /**
     * These are the categories the test server returns, in order, compared with the left-hand
     * list; Fiction is row 0 and Comics is row 4.
     */
    private static final List<String> CATEGORIES = Arrays.asList("Fiction", "Travel", "Cooking", "Computers", "Comics");

    /**
     * This is read from the holder when the test object is built, so every test sees the same
     * fragment; that sharing is why closeMenu exists.
     */
    private final NavigationFragment menu = NavigationFragment.InstanceHolder.SINGLETON.fragment;
    private MainActivity main;

    /**
     * Each test is a new process with a new Application, but ErrorLogger (which stores refreshed
     * tokens) keeps the first one it was given: start it afresh.
     */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        // The field is static, so set ignores its receiver and null is passed; setAccessible lets
        // the write go through whatever the field's access modifier is.
        Field logger = ErrorLogger.class.getDeclaredField("instance");
        logger.setAccessible(true);
        logger.set(null, null);
    }

    /** The menu is one instance for the whole process: back out of it, as the user would. */
    @After
    public void closeMenu() {
        // getParentFragmentManager throws IllegalStateException on a fragment that is not added,
        // which is the case when a test ended before the menu opened.
        if (menu.isAdded()) {
            FragmentManager pages = menu.getParentFragmentManager();
            while (pages.getBackStackEntryCount() > 0) {
                // The immediate pop changes the entry count at once; an asynchronous popBackStack
                // would leave the count unchanged and the loop would never end.
                pages.popBackStackImmediate();
            }
        }
    }

    @Test
    public void theMenuListsTheServersCategoriesAndAnEntryOpensItsPage() {
        openMenu();
        assertEquals(CATEGORIES, texts(menu.tabRecyclerView, R.id.tab_name_text));
        // The first category row carries the selected icon, and only its name appears as a tab.
        assertEquals(View.VISIBLE, row(menu.tabRecyclerView, 0).findViewById(R.id.tab_selected_icon).getVisibility());
        assertEquals(Arrays.asList("Fiction"), tabNames());

        // Row 4 is Comics, the last of the five categories; tapping it swaps the single tab to
        // that category.
        row(menu.tabRecyclerView, 4).performClick();
        show();
        assertEquals(Arrays.asList("Comics"), tabNames());
        View section = row(menu.contentRecyclerView, 0);
        assertEquals("Comics", ((TextView) section.findViewById(R.id.classification_tab_name)).getText().toString());
        RecyclerView icons = section.findViewById(R.id.type_two_three_rc_view);
        assertEquals(1, icons.getChildCount());

        // Tapping the section's only product icon hides the menu and opens the product page with a
        // back button.
        icons.getChildAt(0).performClick();
        show();
        assertTrue(menu.isHidden());
        assertPage("https://www.store.example/products/0010000005");
    }

    @Test
    public void aSectionTitleOpensTheCategoryPageAndTheBackButtonOnlyHidesTheMenu() {
        openMenu();
        // The menu header's left button only hides the menu, so no page is shown in
        // container_panel.
        menu.headerBar.findViewById(R.id.imgbtn_header_left).performClick();
        show();
        assertTrue(menu.isHidden());
        assertNull(shown());

        clickNavigationButton();
        assertTrue(menu.isVisible());
        // The title of section 0, which is Fiction, opens the search page for that category.
        row(menu.contentRecyclerView, 0).findViewById(R.id.classification_tab_name).performClick();
        show();
        assertTrue(menu.isHidden());
        assertPage("https://search.shop.example/search/query/key/Fiction/");
    }

    @Test
    public void theMenuIsKeptTenMinutesThenFetchedAgain() {
        ShopServer server = AppHarness.server();
        // Counts are taken relative to this value because the server object comes from AppHarness
        // and may already hold requests from other tests.
        int before = server.requestCount("app/side_menu");
        openMenu();
        assertEquals(before + 1, server.requestCount("app/side_menu"));
        Application app = RuntimeEnvironment.getApplication();
        // The fetch stamps the time in USER_INFO; the default of 0 would fail the check that the
        // stamp is under a minute old.
        long updated = app.getSharedPreferences("USER_INFO", 0).getLong("SIDE_MENU_UPDATE_TIME", 0);
        assertTrue(System.currentTimeMillis() - updated < 60_000);
        assertNotNull(new PageCache(app).getValue("CACHE_KEY_SIDE_MENU"));

        // Back closes the menu; opened again within ten minutes it is built from the cache.
        main.onBackPressed();
        // Back removes the menu rather than hiding it, so the next tap adds it again.
        show();
        assertFalse(menu.isAdded());
        clickNavigationButton();
        assertEquals(before + 1, server.requestCount("app/side_menu"));
        assertEquals(CATEGORIES, texts(menu.tabRecyclerView, R.id.tab_name_text));
        assertEquals(Arrays.asList("Fiction"), tabNames());

        // Eleven minutes later, showing the menu again fetches it anew.
        app.getSharedPreferences("USER_INFO", 0).edit()
                .putLong("SIDE_MENU_UPDATE_TIME", System.currentTimeMillis() - 11 * 60_000).commit();
        // Stamping 11 × 60,000 = 660,000 ms in the past puts the menu beyond the ten-minute
        // window. It is hidden here and shown again, and showing it issues the second request.
        menu.headerBar.findViewById(R.id.imgbtn_header_left).performClick();
        show();
        clickNavigationButton();
        assertEquals(before + 2, server.requestCount("app/side_menu"));
        assertEquals(CATEGORIES, texts(menu.tabRecyclerView, R.id.tab_name_text));
    }

    // ---- helpers ----

    private void openMenu() {
        // This is written before start() so the activity reads it at launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("DEFAULT", 0).edit()
                .putBoolean("IS_FIRST_OPEN", false).commit();
        main = (MainActivity) AppHarness.start();
        clickNavigationButton();
        assertTrue(menu.isVisible());
    }

    /** The navigation button of the home tab's header. */
    private void clickNavigationButton() {
        // The home tab's fragment sits in content_panel, while pages opened from the menu go to
        // container_panel.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.content_panel);
        home.getView().findViewById(R.id.imgbtn_header_navigation).performClick();
        show();
    }

    private void assertPage(String url) {
        // The cast throws ClassCastException if a different page is shown, and getArguments is
        // read as null when nothing is shown.
        WebPageFragment page = (WebPageFragment) shown();
        assertEquals(url, page.getArguments().getString("PAGE_URL"));
        assertEquals("HAS_BACK_BUTTON", page.getArguments().getString("PAGE_TYPE"));
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_panel);
    }

    private List<String> tabNames() {
        TabLayout tabs = menu.tabLayout;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab uses a custom view, and its classification_tab_text holds the name.
            names.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.classification_tab_text))
                    .getText().toString());
        }
        return names;
    }

    private static View row(RecyclerView list, int position) {
        // This returns null for positions that are not laid out, so it only works on rows that are
        // on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Every adapter item must be bound to a visible row, otherwise row() fails.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Lets requests end, lists lay out and the slide animations finish. */
    private static void show() {
        AppHarness.settle();
        // Half a second covers the menu's slide animation after settle() has run queued requests
        // and layouts.
        AppHarness.advance(500);
    }
}
