/*
 * Drives the app from the home header's scan sheet into the camera and gallery pages under
 * Robolectric, and checks what each page shows and uploads. Each test opens the main screen
 * through openMain with chosen permissions granted, picks a sheet row through pickScanOption, and
 * then clicks the page's own views. Between steps, waitFor pumps the app's pending work until a
 * condition holds. A picture that is taken or picked ends in assertResultPage, which hashes the
 * app's cached upload to predict the result page's link. The gallery test fills the shared MEDIA
 * list, which MediaStoreStandIn serves to the app; freshProcess clears that list and the other
 * static state before every test.
 */
package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import app.fragment.SearchWebFragment;
import app.shop.ui.AlbumAdapter;
import app.shop.ui.BottomSheetFragment;
import app.util.ClickGuard;
import daily.DailyTabFragment;
import gallery.GalleryFragment;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.AppHarness;
import tw.com.dordalor.app.books_shop_android.MainActivity;
import tw.com.dordalor.app.books_shop_android.fragment.camera.CustomCameraView;

/**
 * The camera and the gallery as the home header's scan sheet opens them: a photo taken, or one
 * picked from an album, is uploaded to the server's search/image and its result page opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    /**
     * Prefix of the result page link; assertResultPage appends the first 16 hex digits of the
     * upload's SHA-1 hash.
     */
    private static final String RESULT_PAGE = "https://search.shop.example/search/image/key/";

    /** What the device's media store holds: _id, bucket, file, mime type. */
    static final List<Object[]> MEDIA = new ArrayList<>();

    /**
     * Runs before every test, so no test depends on the static state that another test left
     * behind.
     */
    @Before
    public void freshProcess() {
        // Each test stands for a new app process: no camera page kept from an earlier one, no
        // recent tap, an empty media store.
        CameraFragment.instance = null;
        // Written by reflection into ClickGuard's static field; the tap time is set into the past
        // so the first tap in a test is not taken as a repeat.
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastClickTime", -500L);
        MEDIA.clear();
    }

    @Test
    public void photoTakenIsSearchedAndItsResultPageOpens() throws Exception {
        MainActivity main = openMain(Manifest.permission.CAMERA);
        // External storage must read as mounted and hold a directory, so that
        // getExternalMediaDirs()[0], where the picture is expected, exists.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("ext");
        // Counted beforehand, so the final check sees exactly one upload from this test, whatever
        // the server received earlier.
        int searches = AppHarness.server().requestCount("search/image");
        CustomCameraView camera = openCamera(main);

        camera.captureLayout.captureButton.performClick();
        // The confirm button appearing is taken as the end of capture; the saved file is checked
        // only after it shows.
        waitFor(() -> camera.captureLayout.rightButton.getVisibility() == View.VISIBLE);
        assertTrue(camera.outputFile.length() > 0);
        assertEquals(main.getExternalMediaDirs()[0], camera.outputFile.getParentFile());
        assertEquals(View.VISIBLE, camera.photoButton.getVisibility());
        assertEquals(View.GONE, camera.captureLayout.captureButton.getVisibility());

        // Confirming sends the picture to search/image, and the request count must rise by exactly
        // one.
        camera.captureLayout.rightButton.performClick();
        assertResultPage(main);
        assertEquals(searches + 1, AppHarness.server().requestCount("search/image"));
    }

    @Test
    public void cameraControlsSwitchFlashLensRetakeAndBack() {
        MainActivity main = openMain(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("ext");
        CustomCameraView camera = openCamera(main);
        // The camera must already be bound to a lifecycle before its controls are tried.
        assertNotNull(camera.previewView.mCameraModule.mCurrentLifecycle);

        // The flash goes off → auto → on → off, and the camera follows.
        int[] modes = {ImageCapture.FLASH_MODE_AUTO, ImageCapture.FLASH_MODE_ON, ImageCapture.FLASH_MODE_OFF};
        // Each step is checked right after its click, so a skipped or repeated flash step fails at
        // that mode.
        for (int mode : modes) {
            camera.flashButton.performClick();
            assertEquals(mode, camera.previewView.mCameraModule.mFlash);
        }
        // The lens goes front and back again.
        camera.switchButton.performClick();
        assertEquals(Integer.valueOf(CameraSelector.LENS_FACING_FRONT), camera.previewView.getCameraLensFacing());
        camera.switchButton.performClick();
        assertEquals(Integer.valueOf(CameraSelector.LENS_FACING_BACK), camera.previewView.getCameraLensFacing());

        // A second press while the picture is being taken takes no second picture.
        File pictures = main.getExternalMediaDirs()[0];
        // Counting files in the picture folder before and after judges the double press by what
        // reached the disk: one more file, not two.
        int before = pictures.listFiles().length;
        camera.captureLayout.captureButton.performClick();
        camera.captureLayout.captureButton.performClick();
        waitFor(() -> camera.captureLayout.rightButton.getVisibility() == View.VISIBLE);
        assertEquals(before + 1, pictures.listFiles().length);

        // Retake: back to the capture button, the controls shown again.
        camera.captureLayout.leftButton.performClick();
        assertEquals(View.VISIBLE, camera.captureLayout.captureButton.getVisibility());
        assertEquals(View.GONE, camera.captureLayout.rightButton.getVisibility());
        assertEquals(View.INVISIBLE, camera.photoButton.getVisibility());
        assertEquals(View.VISIBLE, camera.flashButton.getVisibility());
        assertEquals(View.VISIBLE, camera.backButton.getVisibility());

        // Back must remove the page, which is checked through CameraFragment.getInstance reporting
        // it no longer added.
        camera.backButton.performClick();
        AppHarness.settle();
        assertFalse(CameraFragment.getInstance().isAdded());

        // Opened again, the one camera page has a new, bound camera.
        CustomCameraView again = openCamera(main);
        // An image capture present on the reopened page shows that its camera was bound again.
        assertNotNull(again.previewView.mCameraModule.mImageCapture);
    }

    @Test
    public void pictureThatCannotBeSavedLetsTheUserTryAgain() throws Exception {
        MainActivity main = openMain(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("ext");
        CustomCameraView camera = openCamera(main);
        // The picture folder is taken by a file, so the device cannot write the picture.
        File pictures = main.getExternalMediaDirs()[0];
        // Moving the real folder aside and putting an ordinary file at its path makes any write
        // into the folder fail, while the path itself still exists.
        File kept = new File(pictures.getParentFile(), pictures.getName() + ".kept");
        assertTrue(pictures.renameTo(kept));
        assertTrue(pictures.createNewFile());
        // The finally block restores the folder even when an assertion fails, so the retry below
        // finds a writable folder.
        try {
            camera.captureLayout.captureButton.performClick();
            // After the failed save the view is enabled again, and the capture button is back with
            // no confirm button, so the user can shoot again.
            waitFor(() -> camera.enabled);
            assertEquals(View.VISIBLE, camera.captureLayout.captureButton.getVisibility());
            assertEquals(View.GONE, camera.captureLayout.rightButton.getVisibility());
        } finally {
            pictures.delete();
            kept.renameTo(pictures);
        }
        // The same camera, with its folder restored, now saves: the failure left it usable.
        camera.captureLayout.captureButton.performClick();
        waitFor(() -> camera.captureLayout.rightButton.getVisibility() == View.VISIBLE);
        assertTrue(camera.outputFile.length() > 0);
    }

    @Test
    public void cameraAndGalleryAskForTheirPermissionFirst() {
        // No permission is granted here, so each page must ask for one instead of opening.
        MainActivity main = openMain();
        pickScanOption(main, 1);
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.container_panel));
        // Nothing is in the panel, and the last request carries the camera row's code 111; the
        // gallery row below must use 222 and ask for READ_MEDIA_IMAGES.
        assertEquals(111, Shadows.shadowOf(main).getLastRequestedPermission().requestCode);

        pickScanOption(main, 2);
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.container_panel));
        assertEquals(222, Shadows.shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES,
                Shadows.shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // Granted: the page asked for opens.
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result is delivered by hand, because Robolectric only records a permission request
        // and never answers it.
        main.onRequestPermissionsResult(111, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppHarness.settle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container_panel);
        assertEquals(CameraFragment.class, shown.getClass());
    }

    @Test
    public void galleryGroupsPhotosInAlbumsAndSearchesThePickedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The pictures live under the app's files folder; MediaStoreStandIn hands the app their
        // paths, so they can be kept anywhere.
        File dcim = new File(app.getFilesDir(), "DCIM");
        // Three real JPEGs, each a different colour, give the gallery decodable files: two in
        // Books and one in Camera.
        File books1 = picture(new File(dcim, "Books/b1.jpg"), 0xFF3366CC);
        File books2 = picture(new File(dcim, "Books/b2.jpg"), 0xFFCC6633);
        File camera = picture(new File(dcim, "Camera/c1.jpg"), 0xFF33CC66);
        MEDIA.add(new Object[]{1L, "Books", books1.getPath(), "image/jpeg"});
        MEDIA.add(new Object[]{2L, "Camera", camera.getPath(), "image/jpeg"});
        MEDIA.add(new Object[]{3L, "Books", books2.getPath(), "image/jpeg"});
        // Neither a video nor a file no longer there is offered.
        MEDIA.add(new Object[]{4L, "Camera", camera.getPath(), "video/mp4"});
        // Row 5 names a file that was never written. Of the five rows, only ids 1, 2 and 3 pass,
        // which gives the count of 3 checked below.
        MEDIA.add(new Object[]{5L, "Camera", new File(dcim, "Camera/gone.jpg").getPath(), "image/jpeg"});
        // Registers MediaStoreStandIn under the media store's authority, so the app's queries and
        // file opens for media URIs reach it.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);

        MainActivity main = openMain(Manifest.permission.READ_MEDIA_IMAGES);
        pickScanOption(main, 2);
        GalleryFragment gallery = (GalleryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container_panel);
        // The gallery's adapter and album list are waited for rather than assumed ready right
        // after the page opens.
        waitFor(() -> gallery.galleryAdapter != null && gallery.albumList != null);
        assertEquals(3, gallery.galleryAdapter.getItemCount());

        // The album list: all photos first, then by size.
        gallery.requireView().findViewById(R.id.layout_header_title).performClick();
        // The header title tap opened the album list; layOut makes its rows exist so that
        // getChildAt can reach them.
        AlbumAdapter albums = gallery.albumsAdapter;
        RecyclerView albumRows = gallery.albumsRecycler;
        layOut(albumRows);
        assertEquals(3, albums.getItemCount());
        // Expected rows: the all-photos album holding all 3 offered photos, then Books with 2 and
        // Camera with 1, larger first.
        String[] names = {main.getString(R.string.all_photos), "Books", "Camera"};
        String[] sizes = {"3", "2", "1"};
        for (int i = 0; i < 3; i++) {
            View row = albumRows.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.albums_name)).getText().toString());
            assertEquals(sizes[i], ((TextView) row.findViewById(R.id.albums_size)).getText().toString());
        }

        // Picking an album shows its photos and closes the list.
        albumRows.getChildAt(2).performClick();
        // Row 2 is Camera; after settling, the title names it, the list is closed and one photo is
        // shown.
        AppHarness.settle();
        assertEquals("Camera", gallery.titleView.getText().toString());
        assertFalse(gallery.albumsExpanded);
        assertEquals(1, gallery.galleryAdapter.getItemCount());

        RecyclerView photos = gallery.galleryRecycler;
        layOut(photos);
        // Tapping the only Camera photo uploads it; assertResultPage then checks the page opened
        // for its cached copy.
        photos.getChildAt(0).findViewById(R.id.image_photo).performClick();
        assertResultPage(main);
    }

    // ---- helpers ----

    /** The main screen of a first open, with the given permissions granted. */
    private static MainActivity openMain(String... permissions) {
        // Permissions are granted before the app starts, so its checks find them on the first ask.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // AppHarness starts at the intro screen; its start button leads to the main screen, which
        // follow returns.
        Activity intros = AppHarness.start();
        AppHarness.click(intros, R.id.btn_start);
        return (MainActivity) AppHarness.follow(intros);
    }

    /** Home header's barcode button, then a row of the scan sheet (0 barcode, 1 camera, 2 gallery). */
    private static void pickScanOption(MainActivity main, int row) {
        // The home tab is found by its tag "g"; its barcode button opens the scan sheet.
        DailyTabFragment home = (DailyTabFragment) main.getSupportFragmentManager().findFragmentByTag("g");
        home.requireView().findViewById(R.id.imgbtn_header_barcode).performClick();
        AppHarness.settle();
        BottomSheetFragment sheet = null;
        // The sheet is found by type; if several were added, the last one in the manager's list is
        // used.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomSheetFragment) {
                sheet = (BottomSheetFragment) fragment;
            }
        }
        assertNotNull("scan sheet", sheet);
        RecyclerView rows = sheet.requireView().findViewById(R.id.recycler_view);
        // The sheet's rows exist only after layout, so it is laid out before a row is clicked by
        // index.
        layOut(rows);
        rows.getChildAt(row).performClick();
        AppHarness.settle();
    }

    /**
     * Opens the camera through row 1 of the sheet and fails unless the panel then shows a
     * CameraFragment; returns that fragment's camera view.
     */
    private static CustomCameraView openCamera(MainActivity main) {
        pickScanOption(main, 1);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container_panel);
        assertEquals(CameraFragment.class, shown.getClass());
        return ((CameraFragment) shown).cameraView;
    }

    /** Lays a list out on a phone-sized screen, so that its rows exist. */
    private static void layOut(View view) {
        // Width is exactly 1080 and height at most 1920, so a short list stays short; layout then
        // uses the measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /**
     * Settles up to 40 rounds, stopping once the condition holds, then asserts it, so a condition
     * that never comes true fails the test instead of passing quietly.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            AppHarness.settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The search result page opened for the picture the app uploaded (its cache copy): the
     * server keys a picture by its hash.
     */
    private static void assertResultPage(MainActivity main) throws Exception {
        // Waits for the search page to take the panel, then rebuilds its key from the bytes of
        // CachePic.jpg in the cache folder.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container_panel) instanceof SearchWebFragment);
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.container_panel);
        StringBuilder key = new StringBuilder();
        byte[] upload = Files.readAllBytes(new File(main.getCacheDir(), "CachePic.jpg").toPath());
        // SHA-1 gives 20 bytes, written as 40 lowercase hex digits, two per byte (0x0a becomes
        // "0a"); the key is the first 16 digits, that is, the first 8 bytes.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(upload)) {
            key.append(String.format("%02x", b));
        }
        // Trimmed so that only the link itself is compared, not any spaces around it.
        assertEquals(RESULT_PAGE + key.substring(0, 16), page.requireArguments().getString("PAGE_URL").trim());
    }

    /**
     * Writes a 64 by 48 bitmap of one colour as a JPEG at quality 90, creating parent folders
     * first, and returns the same file.
     */
    private static File picture(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Stands in for the device's media store: the files table and the images by id. */
    public static final class MediaStoreStandIn extends ContentProvider {
        /**
         * Returning true reports the provider ready for queries.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Serves both kinds of query from MEDIA; the cursor's columns follow the projection the
         * app asked for, in its order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<String> segments = uri.getPathSegments();
            // A path of two segments ending in "file" is the files table and returns every row;
            // any other path matches the row whose id equals the last segment, so an images path
            // ending in 3 returns only row 3.
            boolean files = segments.size() == 2 && segments.get(1).equals("file");
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] media : MEDIA) {
                if (files || String.valueOf(media[0]).equals(uri.getLastPathSegment())) {
                    List<Object> row = new ArrayList<>();
                    for (String column : projection) {
                        row.add(value(media, column));
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        /**
         * Maps a media store column to its place in a MEDIA row; the display name is cut from the
         * path, and any column not listed answers 0.
         */
        private static Object value(Object[] media, String column) {
            switch (column) {
                case MediaStore.MediaColumns._ID:
                    return media[0];
                case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME:
                    return media[1];
                case MediaStore.MediaColumns.DATA:
                    return media[2];
                case MediaStore.MediaColumns.DISPLAY_NAME:
                    return new File((String) media[2]).getName();
                case MediaStore.MediaColumns.MIME_TYPE:
                    return media[3];
                default:
                    return 0;
            }
        }

        /**
         * Opens, read-only, the file of the row whose id ends the URI; an unknown id throws
         * FileNotFoundException.
         */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            for (Object[] media : MEDIA) {
                if (String.valueOf(media[0]).equals(uri.getLastPathSegment())) {
                    return ParcelFileDescriptor.open(new File((String) media[2]), ParcelFileDescriptor.MODE_READ_ONLY);
                }
            }
            throw new FileNotFoundException(uri.toString());
        }

        /**
         * The remaining operations change nothing and answer null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
