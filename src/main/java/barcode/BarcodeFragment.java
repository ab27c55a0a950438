/*
 * Scans a barcode from a still photo. onCreate asks for the camera permission, onViewCreated binds
 * the CameraView through bindCamera, and the scan button runs scan. scan saves a JPEG to the
 * cache, decodes it with ZXing on a single-thread executor and posts sendBarcode to the main
 * thread. The cameraBound flag keeps bindCamera from binding one view twice, and onDestroyView
 * resets it so that a recreated view binds again.
 */
package barcode;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.view.CameraView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.fragment.BaseFragment;
import camera.ModeClickListener;
import camera.SwitchClickListener;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.BooksJobSchedulerService;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

/**
 * Barcode scanner. The scan button takes a picture and looks for a barcode in it; a code found is
 * handed to BooksJobSchedulerService's barcode job, which looks it up and saves the answer in the
 * scan history. The history button opens ScanHistoryFragment, the close button removes this page.
 */
public class BarcodeFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;

    public CameraView cameraView;
    /**
     * True once the current view's CameraView is bound to the view lifecycle.
     */
    public boolean cameraBound;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asked with request code 1, as CameraFragment does.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // bindCamera checks the grant again on every scan press, so a grant given after the
            // view was created still lets scanning start.
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_barcode, container, false);
        cameraView = view.findViewById(R.id.barcode_camera_view);
        view.findViewById(R.id.barcode_close_button).setOnClickListener(new SwitchClickListener(3, this));
        view.findViewById(R.id.barcode_history_button).setOnClickListener(new ModeClickListener(1, this));
        view.findViewById(R.id.barcode_scan_button).setOnClickListener(v -> scan());
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound here rather than in onCreate because getViewLifecycleOwner is only available once
        // the view exists; without the permission this returns false and nothing is bound.
        bindCamera();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so that the CameraView of a newly created view gets bound in onViewCreated
        // instead of being skipped.
        cameraBound = false;
    }

    @Override
    public final void loadUrl(boolean resetEnabled) {

    }

    /**
     * Binds the camera to the view lifecycle once the permission is granted; false while it is
     * missing.
     */
    public final boolean bindCamera() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (!cameraBound) {
            // The camera follows the view lifecycle, not the fragment's, so it stops together with
            // the view.
            cameraView.bindToLifecycle(getViewLifecycleOwner());
            cameraBound = true;
        }
        return true;
    }

    /**
     * Takes a picture into the cache directory and reads it on a worker thread; the result is
     * handled on the main thread.
     */
    public final void scan() {
        if (!bindCamera()) {
            // Without the permission no picture is taken; the user presses scan again after
            // granting it.
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        // The application context is kept because the callbacks can run after the fragment has
        // been detached, when requireContext would throw.
        final Context context = requireContext().getApplicationContext();
        // Every scan writes the same cache file, overwriting the previous picture.
        final File file = new File(context.getCacheDir(), "barcode.jpeg");
        ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions.Builder(file).build();
        // A new executor for each scan runs the capture callbacks, so decoding stays off the main
        // thread; each callback shuts it down after its single use.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        cameraView.takePicture(options, executor, new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(ImageCapture.OutputFileResults results) {
                // shutdown does not stop this running callback; the thread ends once decoding
                // returns.
                executor.shutdown();
                String code = decode(file);
                // Toasts and the JobScheduler call are made from the main thread.
                new Handler(Looper.getMainLooper()).post(() -> sendBarcode(context, code));
            }

            @Override
            public void onError(ImageCaptureException error) {
                executor.shutdown();
                BaseRepository.logError(error);
            }
        });
    }

    /**
     * The text of the barcode ZXing finds in the picture, or null when there is none.
     */
    public static String decode(File file) {
        Bitmap bitmap;
        // try-with-resources closes the stream before decoding starts, even when reading fails.
        try (FileInputStream in = new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        // decodeStream gives null when the file is not a decodable image.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so a 4000 by 3000 photo needs 12,000,000 ints, about 48 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // RGBLuminanceSource turns the ARGB pixels into brightness values, and HybridBinarizer
        // turns those into black and white using local thresholds.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER trades speed for a better chance of finding a code.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // Without a format hint, MultiFormatReader tries every format it supports and returns
            // the first code it reads.
            return new MultiFormatReader().decode(image, hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    /**
     * Schedules the barcode job (id JOB_SEND_BARCODE, extra "barcode") and tells the user.
     */
    public static void sendBarcode(Context context, String code) {
        // A null code means decode found no barcode, so no job is scheduled.
        if (code == null) {
            Toast.makeText(context, R.string.barcode_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        PersistableBundle extras = new PersistableBundle();
        extras.putString("barcode", code);
        // JobScheduler replaces a pending job that has the same id, so two scans made before the
        // job runs leave only the second code to be sent.
        JobInfo job = new JobInfo.Builder(BooksJobSchedulerService.JOB_SEND_BARCODE,
                new ComponentName(context, BooksJobSchedulerService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(extras)
                .build();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(job);
        // The toast confirms only the scheduling; the lookup happens whenever the job runs.
        Toast.makeText(context, context.getString(R.string.barcode_sent, code), Toast.LENGTH_SHORT).show();
    }
}
