package app.shop;

import android.view.View;

import androidx.camera.view.CameraView;
import androidx.camera.view.CameraXModule;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import camera.CaptureCallback;
import camera.ImageSavedCallback;
import capture.CaptureListener;
import app.navigation.NavigationFragment;
import tw.com.dordalor.app.books_shop_android.LoginActivity;
import tw.com.dordalor.app.books_shop_android.fragment.camera.CaptureLayout;
import tw.com.dordalor.app.books_shop_android.fragment.camera.CustomCameraView;
import tw.com.dordalor.app.books_shop_android.widget.BooksHeaderGradientBar;
import app.fragment.ActivityWebFragment;

/**
 * One click listener serves five targets. The type picks the cast; any type above 3 takes the
 * header bar branch.
 */
final public class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;
    public ClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public void onClick(View view) {
        switch(type) {
        case 0: {
            LoginActivity loginAct = (LoginActivity) target;
            loginAct.finish();
        }
        break;
        case 1: {
            ActivityWebFragment activityWebFrag = (ActivityWebFragment) target;
            activityWebFrag.callback.onAction();
        }
        break;
        case 2: {
            CaptureListener captureListener = ((CaptureLayout) target).captureListener;
            if (!(captureListener == null)) {
                CaptureCallback captureCallback = (CaptureCallback) captureListener;
                CustomCameraView customCameraView = captureCallback.cameraView;
                // The flag is cleared and the controls hidden before capture starts. Further taps
                // do nothing while the flag stays false.
                if (customCameraView.isCaptureEnabled) {
                    boolean defaultReversed = false;
                    customCameraView.isCaptureEnabled = false;
                    customCameraView.leftControlView.setVisibility(View.INVISIBLE);
                    customCameraView.centerControlView.setVisibility(View.INVISIBLE);
                    customCameraView.rightControlView.setVisibility(View.INVISIBLE);
                    Integer cameraLensFacing = customCameraView.cameraView.getCameraLensFacing();
                    // A null lens facing falls back to 1.
                    Integer lensFacing = cameraLensFacing == null ? Integer.valueOf(1) : cameraLensFacing;
                    // The photo goes in the first external media directory, named by the current
                    // millisecond count plus ".jpeg".
                    File file = customCameraView.photoFile = new File(customCameraView.context.getExternalMediaDirs()[0],
                            System.currentTimeMillis() + ".jpeg");
                    w.m0_2.k_2 metadata = new w.m0_2.k_2();
                    metadata.a = lensFacing.intValue() == 0;
                    CameraView cameraView = customCameraView.cameraView;
                    w.m0_2.n_2 outputOptions = new w.m0_2.n_2(file, metadata);
                    // Each capture creates its own single-thread executor for the save callback.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    ImageSavedCallback savedCallback = new ImageSavedCallback(captureCallback);
                    CameraXModule module = cameraView.S;
                    if (module.j != null) {
                        // VIDEO mode throws IllegalStateException, which is not caught here. The
                        // controls are already hidden at that point.
                        if (module.e == CameraView.CaptureMode.VIDEO) {
                            throw new IllegalStateException("Can not take picture under VIDEO capture mode.");
                        }
                        Integer facing = module.p;
                        boolean reversed = facing != null && facing.intValue() == 0 ? true : defaultReversed;
                        outputOptions.b.a = reversed;
                        module.j.A(outputOptions, service, savedCallback);
                    }
                }
            }
        }
        break;
        case 3: {
            NavigationFragment navFrag = (NavigationFragment) target;
            navFrag.hideWithAnimation();
        }
        break;
        default:
            BooksHeaderGradientBar headerBar = (BooksHeaderGradientBar) target;
            headerBar.onHeaderClick();
            break;
        }
    }
}
