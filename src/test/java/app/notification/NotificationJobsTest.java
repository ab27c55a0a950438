/*
 * Robolectric tests of the notification tab: each test starts MainActivity, signs in through the
 * LoginActivity that tab 2 launches by faking the OAuth redirect, then works the hub, its lists or
 * a push. The helpers chain together: openHub yields the hub fragment, open taps a hub item and
 * yields the list, rows lays the list out tall and flattens each row's text, row() searches that
 * text, and openRow, deleteRow and deleteAll act on rows by index. The shared ShopServer supplies
 * messages and orders, and LISTS pairs each hub item with its server channel. AppHarness.settle
 * follows each action so requests and fragment transactions finish before assertions.
 */
package app.notification;

import static daily.HomeTabTest.shown;
import static daily.HomeTabTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.util2.UserStore;
import daily.DailyTabFragment;
import server.ShopServer;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.AppHarness;
import tw.com.dordalor.app.books_shop_android.LoginActivity;
import tw.com.dordalor.app.books_shop_android.MainActivity;
import tw.com.dordalor.app.books_shop_android.fcm.MyFirebaseMessagingService;

/**
 * The notification centre on tab 2 (behind the login): the hub and its badges, the message lists
 * synced from the shop server, the order-post lists, and a push. Native graphics: the legacy
 * canvas never ends a scroll bar's fade, so the hub under an open list would redraw forever.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationJobsTest {
    /** Hub item → the server channel of its list. */
    private static final Object[][] LISTS = {
            {R.id.sitem_discount, "books_activity"}, {R.id.sitem_pricecut, "books_reduction"},
            {R.id.sitem_order, "books_transaction"}, {R.id.sitem_track, "books_product"},
            {R.id.sitem_can_order, "books_placeorder"}, {R.id.sitem_member_bonus, "books_member"}};

    /** Taps tab 2, signs in on the login page it opens, and returns the hub the tab then shows. */
    private static NotificationTabFragment openHub(MainActivity main, String member) {
        // Tab 2 is the notification tab. Tapping its custom view launches the login page instead
        // of showing the hub.
        main.bottomNavigationTabLayout.getTabAt(2).getCustomView().performClick();
        AppHarness.settle();
        // The activity that main started is taken as the login page; the cast fails if anything
        // else opened.
        LoginActivity login = (LoginActivity) AppHarness.follow(main);
        // The WebView client's onPageFinished is called directly with an authorize URL whose code
        // is the member name, as if sign-in had completed, so each test signs in as its own
        // member.
        shadowOf(login.webView).getWebViewClient()
                .onPageFinished(login.webView, "https://cart.shop.example/oauth/authorizepage?code=" + member);
        AppHarness.settle();
        // Robolectric does not return activity results by itself. The login's result code and
        // intent are handed back to main, keyed by the login intent, and after that the tab shows
        // the hub.
        shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        AppHarness.settle();
        return (NotificationTabFragment) shown(main, R.id.content_panel);
    }

    /** Opens a hub item; returns its list, laid out tall enough to show every row. */
    private static RecyclerView open(MainActivity main, NotificationTabFragment hub, int item) {
        hub.requireView().findViewById(item).performClick();
        AppHarness.settle();
        // Lists open over the hub in container_panel; the list's RecyclerView is found by id in
        // that page.
        return shown(main, R.id.container_panel).requireView().findViewById(R.id.rlist_notification);
    }

    private static void back(MainActivity main) {
        main.onBackPressed();
        AppHarness.settle();
    }

    /** The text of each row. */
    private static List<String> rows(RecyclerView list) {
        // A fixed 1080 × 20000 exact measure and layout make the RecyclerView bind a child for
        // every row that fits in that height, so the child count matches the rows. Every later
        // call re-lays out the list before it is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }

    private static String text(View view) {
        // Texts are collected depth-first, each followed by a space. For example, a row holding a
        // title "A" and a time "B" gives "A B ".
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + " " : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** The row showing the text (-1 when none does). */
    private static int row(RecyclerView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            // The match is on a substring, so the search text only needs to appear somewhere in
            // the row.
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static WebView webView(View view) {
        WebView found = view instanceof WebView ? (WebView) view : null;
        // The search stops at the first WebView found, depth-first, and returns null when the tree
        // holds none.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = webView(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /** Taps a row: returns the URL of the page that opens over the list; back returns to the list. */
    private static String openRow(MainActivity main, RecyclerView list, int row) {
        Fragment listPage = shown(main, R.id.container_panel);
        list.getChildAt(row).performClick();
        AppHarness.settle();
        Fragment page = shown(main, R.id.container_panel);
        // A tap must put a new fragment over the list. After back, the same list fragment instance
        // has to be on top again.
        assertNotSame(listPage, page);
        // The shadow keeps the last URL the page's WebView was asked to load.
        String url = shadowOf(webView(page.requireView())).getLastLoadedUrl();
        back(main);
        assertSame(listPage, shown(main, R.id.container_panel));
        return url;
    }

    /** Long press, then the dialog's 刪除. */
    private static void deleteRow(RecyclerView list, int row) {
        list.getChildAt(row).performLongClick();
        AppHarness.settle();
        // The long press opens an item dialog, and item 0 of the latest dialog is the delete
        // entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppHarness.settle();
    }

    /** Edit mode, every row ticked, confirm. */
    private static void deleteAll(MainActivity main, RecyclerView list) {
        View page = shown(main, R.id.container_panel).requireView();
        page.findViewById(R.id.tv_edit_mode).performClick();
        AppHarness.settle();
        // rows(list) re-lays out the list and is re-read on every pass. The 500 ms pause lets each
        // tick's animation finish before the next row is tapped.
        for (int i = 0; i < rows(list).size(); i++) {
            list.getChildAt(i).performClick();
            AppHarness.advance(500);
        }
        // Confirming deletes every ticked row.
        page.findViewById(R.id.btn_edit_confirm).performClick();
        AppHarness.settle();
    }

    @Test
    public void hubShowsTheUnreadCountsAndAListClearsItsOwn() {
        MainActivity main = startMain();
        // Counts are written to UserStore and loaded into the view model before the hub is built,
        // so the hub shows them at once.
        UserStore.setBadgeDiscount(main, 3);
        UserStore.setBadgeOrderHome(main, 1);
        UserStore.setBadgeOrderStore(main, 120);
        main.mainViewModel.loadBadgeCounts();
        NotificationTabFragment hub = openHub(main, "tnotice-hub");
        assertEquals("3", hub.sItemDiscount.badgeText.getText().toString());
        assertEquals("1", hub.sitem_Deliver_home.badgeText.getText().toString());
        // 120 is beyond what the badge shows as a number, so badge_max_text appears instead.
        assertEquals(main.getString(R.string.badge_max_text), hub.sitem_Deliver_store.badgeText.getText().toString());
        // A count of zero hides the badge rather than showing 0.
        assertEquals(View.GONE, hub.sItemPriceCut.badgeText.getVisibility());

        // Opening the discount list clears only its own count, both on screen and in UserStore;
        // the home-delivery badge stays visible.
        open(main, hub, R.id.sitem_discount);
        back(main);
        assertEquals(View.GONE, hub.sItemDiscount.badgeText.getVisibility());
        assertEquals(0, UserStore.getBadgeDiscount(main));
        assertEquals(View.VISIBLE, hub.sitem_Deliver_home.badgeText.getVisibility());
    }

    @Test
    public void eachMessageListShowsTheServersMessagesOpensAndDeletesThem() {
        ShopServer server = AppHarness.server();
        MainActivity main = startMain();
        NotificationTabFragment hub = openHub(main, "tnotice-lists");
        // All six lists run in one signed-in session. Each pass backs out to the hub twice, so the
        // next pass starts from the hub.
        for (Object[] entry : LISTS) {
            String channel = (String) entry[1];
            // addMessage returns the message id, which is the last segment of the notice URL the
            // row opens.
            int first = server.addMessage(channel, channel + " first", "");
            int second = server.addMessage(channel, channel + " second", "");
            server.addMessage(channel, channel + " third", "");
            RecyclerView list = open(main, hub, (Integer) entry[0]);
            int row = row(list, channel + " first");
            // The channel name is the assertion message, so a failure names the list it happened
            // in.
            assertNotEquals(channel, -1, row);
            assertEquals(channel, "https://www.shop.example/notice/" + first, openRow(main, list, row));

            deleteRow(list, row);
            assertEquals(channel, -1, row(list, channel + " first"));
            // A message the server withdraws goes on the next pull.
            server.deleteMessage(second);
            ((RefreshLayout) shown(main, R.id.container_panel).requireView().findViewById(R.id.swipe_refresh)).autoRefresh();
            // The 1.5 s advance lets the auto refresh pull from the server and its animation end.
            // The withdrawn second message is then gone, and the third stays.
            AppHarness.advance(1500);
            assertEquals(channel, -1, row(list, channel + " second"));
            assertNotEquals(channel, -1, row(list, channel + " third"));

            deleteAll(main, list);
            assertEquals(channel, 0, rows(list).size());
            back(main);
            // Deleted rows stay deleted when the list is opened again.
            assertEquals(channel, 0, rows(open(main, hub, (Integer) entry[0])).size());
            back(main);
        }
    }

    @Test
    public void orderPostListsShowTheMembersPostsAndDeleteThem() {
        MainActivity main = startMain();
        NotificationTabFragment hub = openHub(main, "tnotice-orders");
        // Placing an order after sign-in gives the member posts in both order channels. orderPosts
        // returns their texts, and each list must show exactly two.
        AppHarness.server().placeOrder("tnotice-orders");
        for (Object[] entry : new Object[][]{{R.id.sitem_deliverHome, "books_order_home"},
                {R.id.sitem_deliverStore, "books_order_store"}}) {
            List<String> posts = AppHarness.server().orderPosts("tnotice-orders", (String) entry[1]);
            RecyclerView list = open(main, hub, (Integer) entry[0]);
            assertEquals(2, rows(list).size());
            int row = row(list, posts.get(0));
            assertNotEquals(-1, row);
            assertNotEquals(-1, row(list, posts.get(1)));
            // Either post opens the account's order page, whatever the row.
            assertEquals("https://myaccount.shop.example/myaccount/myaccount/getOrder", openRow(main, list, row));

            deleteRow(list, row);
            assertEquals(-1, row(list, posts.get(0)));
            deleteAll(main, list);
            assertEquals(0, rows(list).size());
            back(main);
            assertEquals(0, rows(open(main, hub, (Integer) entry[0])).size());
            back(main);
        }
    }

    @Test
    public void pushIsPostedCountedAndDotsTheOpenHomePage() throws PendingIntent.CanceledException {
        MainActivity main = startMain();
        DailyTabFragment home = (DailyTabFragment) shown(main, R.id.content_panel);
        assertEquals(View.GONE, home.headerBar.badgeView.getVisibility());

        // The messaging service is built and created directly, and the push is handed to it
        // without going through Firebase.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // message_id 41 becomes the notification id that is looked up below, and
        // message_channel_id becomes its channel.
        service.onMessageReceived(new RemoteMessage.Builder("shop@fcm.example").addData("message_id", "41")
                .addData("message_channel_id", "books_order_home").addData("message_title", "Order shipped")
                .addData("message_content", "Your parcel is on its way").build());
        AppHarness.settle();
        Notification notification = shadowOf(main.getSystemService(NotificationManager.class)).getNotification(41);
        assertNotNull(notification);
        assertEquals("books_order_home", notification.getChannelId());
        assertEquals("Order shipped", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your parcel is on its way", notification.extras.getString(Notification.EXTRA_TEXT));
        // The push raises the home-delivery count to 1, and the home page already open lights its
        // header dot without being rebuilt.
        assertEquals(1, UserStore.getBadgeOrderHome(main));
        assertEquals(View.VISIBLE, home.headerBar.badgeView.getVisibility());

        // Swiped away: the count goes down and the dot goes out.
        notification.deleteIntent.send();
        // Sending the delete intent stands for a swipe; after settle the count is back to 0 and
        // the dot is hidden.
        AppHarness.settle();
        assertEquals(0, UserStore.getBadgeOrderHome(main));
        assertEquals(View.GONE, home.headerBar.badgeView.getVisibility());
    }
}
