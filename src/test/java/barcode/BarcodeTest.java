/*
 * Robolectric tests of the barcode scanner, in native graphics mode so bitmaps drawn with zxing
 * keep their pixels. The tests pick the scanner's picture by setting the static
 * CameraXModule.scene. openMain starts the app and openScanner reaches the scanner through the
 * home header's scan sheet. scan() sets the picture, presses the scan button and waits for a
 * toast. A found code is scheduled as a job; runJobs plays the host's part, running each pending
 * job on a new BooksJobSchedulerService. Results are read from the ScanHistory table and from the
 * ScanHistoryFragment tagged "e0". clearScene resets the static picture after each test.
 */
package barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.view.CameraXModule;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.EAN13Writer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseHelper;
import app.fragment.ScanHistoryFragment;
import app.fragment.SearchWebFragment;
import app.shop.ui.BottomSheetFragment;
import daily.DailyTabFragment;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.AppHarness;
import tw.com.dordalor.app.books_shop_android.BooksJobSchedulerService;
import tw.com.dordalor.app.books_shop_android.MainActivity;

/**
 * The barcode scanner as the home header's scan sheet opens it: a picture of a barcode goes
 * through BooksJobSchedulerService's barcode job to the server and into the scan history; and the
 * service's notification job.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeTest {
    /**
     * A book of the server's catalogue. Its code fails the EAN-13 check digit (as do all the
     * stand-in's codes), so it is printed as Code 128; valid EAN-13 codes go as EAN-13.
     */
    private static final String PYTHON = "9789570000042";

    /**
     * scene is static and outlives each test, so clearing it keeps one test's picture from
     * reaching the next.
     */
    @After
    public void clearScene() {
        CameraXModule.scene = null;
    }

    @Test
    public void scannedBookIsLookedUpAndShownInTheScanHistory() {
        MainActivity main = openMain(true);
        clearHistory(main);
        BarcodeFragment scanner = openScanner(main);

        scan(scanner, PYTHON);
        // The toast shows the barcode_sent text with the scanned code in it.
        assertEquals(main.getString(R.string.barcode_sent, PYTHON), ShadowToast.getTextOfLatestToast());
        // Exactly one job was pending: the lookup for this scan.
        assertEquals(1, runJobs(main));

        List<String> row = historyRow(main, "0010000004");
        // The first column is skipped. The next six, in table order, must be the title, the code,
        // three numbers and the product URL.
        assertEquals(List.of("Learning Python", PYTHON, "880", "695", "79",
                "https://www.store.example/products/0010000004"), row.subList(1, 7));

        scanner.requireView().findViewById(R.id.barcode_history_button).performClick();
        AppHarness.settle();
        // The history screen is found by its tag "e0" rather than by container.
        ScanHistoryFragment history = (ScanHistoryFragment) main.getSupportFragmentManager().findFragmentByTag("e0");
        assertNotNull(history);
        assertEquals(View.VISIBLE, history.listView.getVisibility());
        // getView with a null convertView builds row 0 directly, with no list layout needed.
        View first = history.historyAdapter.getView(0, null, history.listView);
        assertEquals("Learning Python", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());

        // Tapping the row opens the book's page.
        history.listView.performItemClick(first, 0, 0);
        AppHarness.settle();
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.container_panel);
        assertEquals(SearchWebFragment.class, page.getClass());
        // The book page opens with the row's product URL as its PAGE_URL argument.
        assertEquals("https://www.store.example/products/0010000004", page.requireArguments().getString("PAGE_URL"));
    }

    @Test
    public void pictureWithoutABarcodeSendsNothing() {
        MainActivity main = openMain(true);
        BarcodeFragment scanner = openScanner(main);

        scan(scanner, null);
        // A picture without a barcode ends in the not-found toast and schedules no job.
        assertEquals(main.getString(R.string.barcode_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(jobScheduler(main).getAllPendingJobs().isEmpty());
    }

    @Test
    public void scanHistoryKeepsOneRowPerBookAndSkipsUnknownCodes() {
        MainActivity main = openMain(true);
        clearHistory(main);
        BarcodeFragment scanner = openScanner(main);
        // Baseline of lookups, so three more after the scans below proves each scan asked the
        // server.
        int asked = AppHarness.server().requestCount("scan/barcode");

        scan(scanner, PYTHON);
        runJobs(main);
        DatabaseHelper.getDatabase(main).execSQL("UPDATE ScanHistory SET update_time = '2000-01-01 10:00:00'");

        // To the history and back (its header's back button): the scanner's camera works again.
        scanner.requireView().findViewById(R.id.barcode_history_button).performClick();
        AppHarness.settle();
        ScanHistoryFragment history = (ScanHistoryFragment) main.getSupportFragmentManager().findFragmentByTag("e0");
        // The header's left button pops the history screen, and the scanner is resumed below it.
        history.headerBar.findViewById(R.id.imgbtn_header_left).performClick();
        AppHarness.settle();
        assertFalse(history.isAdded());
        assertTrue(scanner.isResumed());
        scan(scanner, PYTHON);
        runJobs(main);
        // An EAN-13 of a book the shop doesn't carry: the server answers with no products.
        scan(scanner, "4006381333931");
        runJobs(main);

        assertEquals(asked + 3, AppHarness.server().requestCount("scan/barcode"));
        // Two scans of the same book plus one unknown code leave one row.
        assertEquals(1, historyCount(main));
        // The second answer updated the row: its time is new again.
        assertFalse(historyRow(main, "0010000004").get(9).startsWith("2000"));
    }

    @Test
    public void scanHistoryRowCanBeDeletedAndEmptyHistorySaysSo() {
        MainActivity main = openMain(true);
        clearHistory(main);
        BarcodeFragment scanner = openScanner(main);
        scanner.requireView().findViewById(R.id.barcode_history_button).performClick();
        AppHarness.settle();
        ScanHistoryFragment empty = (ScanHistoryFragment) main.getSupportFragmentManager().findFragmentByTag("e0");
        // With no rows, the empty view shows instead of the list.
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertEquals(View.GONE, empty.listView.getVisibility());
        // popBackStackImmediate returns to the scanner without going through the header button.
        main.getSupportFragmentManager().popBackStackImmediate();
        AppHarness.settle();

        scan(scanner, PYTHON);
        runJobs(main);
        scanner.requireView().findViewById(R.id.barcode_history_button).performClick();
        AppHarness.settle();
        ScanHistoryFragment history = (ScanHistoryFragment) main.getSupportFragmentManager().findFragmentByTag("e0");
        ListView list = history.listView;
        View row = history.historyAdapter.getView(0, null, list);
        // The long-click listener is called directly with row 0, and it opens the row's menu
        // dialog.
        history.itemLongClickListener.onItemLongClick(list, row, 0, 0);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second entry deletes the row.
        menu.getListView().performItemClick(null, 1, 1);
        AppHarness.settle();
        assertEquals(0, historyCount(main));
        assertEquals(0, history.historyAdapter.getCount());
    }

    @Test
    public void scannerWithoutCameraPermissionAsksForItScansOnceGrantedAndCloses() {
        MainActivity main = openMain(false);
        BarcodeFragment scanner = openScanner(main);
        assertFalse(scanner.cameraBound);
        // Opening without the permission asks for CAMERA first.
        assertEquals(Manifest.permission.CAMERA,
                Shadows.shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // No camera yet: the press takes no picture.
        CameraXModule.scene = barcode(PYTHON);
        ShadowToast.reset();
        // The press is made without scan(), because scan() waits up to 40 settles for a toast that
        // never comes here.
        scanner.requireView().findViewById(R.id.barcode_scan_button).performClick();
        AppHarness.settle();
        // No toast and no job: nothing was scanned.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(jobScheduler(main).getAllPendingJobs().isEmpty());

        // Once allowed, the next press binds the camera and scans.
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan(scanner, PYTHON);
        assertTrue(scanner.cameraBound);
        // The job is only pending, since runJobs is not called in this test.
        assertEquals(1, jobScheduler(main).getAllPendingJobs().size());

        scanner.requireView().findViewById(R.id.barcode_close_button).performClick();
        AppHarness.settle();
        // The close button removes the scanner fragment.
        assertFalse(scanner.isAdded());
    }

    @Test
    public void notificationJobShowsTheNotificationAndTellsTheBadges() {
        Application app = RuntimeEnvironment.getApplication();
        PersistableBundle extras = new PersistableBundle();
        // The notification's id comes from message_id, so it is looked up as 77 below.
        extras.putInt("message_id", 77);
        extras.putString("message_channel_id", "books_activity");
        extras.putString("message_title", "Weekly discounts");
        extras.putString("message_content", "Up to 35% off");
        extras.putString("message_action", "https://www.store.example/products/0010000001");
        BooksJobSchedulerService service = Robolectric.buildService(BooksJobSchedulerService.class).create().get();

        // A true result from onStartJob means the job keeps working after the call returns.
        assertTrue(service.onStartJob(jobParameters(BooksJobSchedulerService.JOB_SHOW_NOTIFICATION, extras)));
        AppHarness.settle();
        assertTrue(Shadows.shadowOf(service).getIsJobFinished());
        // The job reported itself finished and asked for no reschedule.
        assertFalse(Shadows.shadowOf(service).getIsRescheduleNeeded());

        Notification notification = null;
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification may appear only after several tasks, so this polls up to 40 settles and
        // stops once id 77 is posted.
        for (int i = 0; i < 40 && notification == null; i++) {
            AppHarness.settle();
            notification = Shadows.shadowOf(manager).getNotification(77);
        }
        assertNotNull(notification);
        assertEquals("books_activity", notification.getChannelId());
        assertEquals("Weekly discounts", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Up to 35% off", notification.extras.getString(Notification.EXTRA_TEXT));

        Intent badges = null;
        // Every broadcast sent is scanned; the last one with the badges action is kept.
        for (Intent sent : Shadows.shadowOf(app).getBroadcastIntents()) {
            if ("com.books.notification.badges".equals(sent.getAction())) {
                badges = sent;
            }
        }
        assertNotNull(badges);
        assertEquals("books_activity", badges.getStringExtra("NotificationChannelId"));
    }

    @Test
    public void jobStoppedBeforeItRunsDoesNothing() {
        MainActivity main = openMain(true);
        clearHistory(main);
        int asked = AppHarness.server().requestCount("scan/barcode");
        PersistableBundle extras = new PersistableBundle();
        extras.putString("barcode", PYTHON);
        BooksJobSchedulerService service = Robolectric.buildService(BooksJobSchedulerService.class).create().get();
        JobParameters params = jobParameters(BooksJobSchedulerService.JOB_SEND_BARCODE, extras);

        service.onStartJob(params);
        // The stop comes right after the start, and onStopJob returns false, so no reschedule is
        // asked for.
        assertFalse(service.onStopJob(params));
        AppHarness.settle();
        // The stopped job never reported finished, sent no lookup and wrote no row.
        assertFalse(Shadows.shadowOf(service).getIsJobFinished());
        assertEquals(asked, AppHarness.server().requestCount("scan/barcode"));
        assertEquals(0, historyCount(main));
    }

    // ---- helpers ----

    /** The main screen of a first open, with the camera allowed or not. */
    private static MainActivity openMain(boolean camera) {
        if (camera) {
            // The grant is made before the app starts, so the permission is already there at its
            // first check.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        // start() returns the intro activity; clicking btn_start opens MainActivity, which
        // follow() returns.
        Activity intros = AppHarness.start();
        AppHarness.click(intros, R.id.btn_start);
        return (MainActivity) AppHarness.follow(intros);
    }

    /** Home header's barcode button, then the first row of the scan sheet. */
    private static BarcodeFragment openScanner(MainActivity main) {
        // The home tab is found by its tag "g".
        DailyTabFragment home = (DailyTabFragment) main.getSupportFragmentManager().findFragmentByTag("g");
        home.requireView().findViewById(R.id.imgbtn_header_barcode).performClick();
        AppHarness.settle();
        // If several bottom sheets are attached, the last one in the list is kept.
        BottomSheetFragment sheet = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomSheetFragment) {
                sheet = (BottomSheetFragment) fragment;
            }
        }
        assertNotNull("scan sheet", sheet);
        RecyclerView rows = sheet.requireView().findViewById(R.id.recycler_view);
        // The sheet's list is measured (1080 wide, at most 1920 high) and laid out by hand, so its
        // rows exist as children before row 0 is tapped.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        rows.getChildAt(0).performClick();
        AppHarness.settle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container_panel);
        assertEquals(BarcodeFragment.class, shown.getClass());
        return (BarcodeFragment) shown;
    }

    /** Points the camera at a barcode (or at nothing) and presses the scan button. */
    private static void scan(BarcodeFragment scanner, String code) {
        // A null scene stands for a picture with no barcode in it.
        CameraXModule.scene = code == null ? null : barcode(code);
        // The toast record is reset so the wait below ends only on this scan's toast.
        ShadowToast.reset();
        scanner.requireView().findViewById(R.id.barcode_scan_button).performClick();
        // Up to 40 settles, stopping at the first toast. If no toast comes, the method just
        // returns.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            AppHarness.settle();
        }
    }

    private static Bitmap barcode(String code) {
        BitMatrix matrix;
        try {
            try {
                // EAN13Writer rejects a wrong check digit with IllegalArgumentException, and the
                // code then goes as Code 128. Both writers draw into a 600 by 240 matrix.
                matrix = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 600, 240);
            } catch (IllegalArgumentException badCheckDigit) {
                matrix = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 600, 240);
            }
        } catch (WriterException e) {
            // A failed encoding fails the test at once.
            throw new AssertionError(e);
        }
        // Set bits become opaque black pixels and clear bits opaque white ones, one pixel for each
        // matrix cell.
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return bitmap;
    }

    private static JobScheduler jobScheduler(Context context) {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /**
     * Does what the host does for each pending job: starts the service, runs the job with its
     * extras and drops it once finished. Returns how many jobs ran.
     */
    private static int runJobs(Context context) {
        JobScheduler scheduler = jobScheduler(context);
        // The pending list is copied, because cancel() below changes the scheduler's list during
        // the loop.
        List<JobInfo> jobs = new ArrayList<>(scheduler.getAllPendingJobs());
        for (JobInfo job : jobs) {
            // Every pending job must target BooksJobSchedulerService.
            assertEquals(BooksJobSchedulerService.class.getName(), job.getService().getClassName());
            // Each job gets a new service, as the host would start it.
            BooksJobSchedulerService service = Robolectric.buildService(BooksJobSchedulerService.class).create().get();
            service.onStartJob(jobParameters(job.getId(), job.getExtras()));
            AppHarness.settle();
            assertTrue(Shadows.shadowOf(service).getIsJobFinished());
            // The job is cancelled once it finishes, so a later runJobs does not run it again.
            scheduler.cancel(job.getId());
        }
        // The lookup answer reaches the history on the main thread.
        AppHarness.settle();
        return jobs.size();
    }

    private static JobParameters jobParameters(int id, PersistableBundle extras) {
        // JobParameters has no public constructor, so the platform's own is called by reflection.
        // It takes 13 arguments, given in order, and only the job id and extras are set.
        return ReflectionHelpers.callConstructor(JobParameters.class,
                ClassParameter.from(IBinder.class, null), ClassParameter.from(String.class, null),
                ClassParameter.from(int.class, id), ClassParameter.from(PersistableBundle.class, extras),
                ClassParameter.from(Bundle.class, null), ClassParameter.from(ClipData.class, null),
                ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(Uri[].class, null), ClassParameter.from(String[].class, null),
                ClassParameter.from(Network.class, null));
    }

    private static void clearHistory(Context context) {
        // A null where clause deletes every row of ScanHistory.
        DatabaseHelper.getDatabase(context).delete("ScanHistory", null, null);
    }

    private static int historyCount(Context context) {
        // The try-with-resources closes the cursor; COUNT(*) gives one row with one column.
        try (Cursor cursor = DatabaseHelper.getDatabase(context).rawQuery("SELECT COUNT(*) FROM ScanHistory", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** The row of an item, every column as text in table order; null when there is none. */
    private static List<String> historyRow(Context context, String itemId) {
        // The item id is bound as a query argument, and only the first matching row is read.
        try (Cursor cursor = DatabaseHelper.getDatabase(context).rawQuery(
                "SELECT * FROM ScanHistory WHERE item_id = ?", new String[]{itemId})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            List<String> row = new ArrayList<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.add(cursor.getString(i));
            }
            return row;
        }
    }
}
