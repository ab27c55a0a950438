/*
 * Routes view clicks to one of five actions, picked by the int type given with the target. The
 * actions are closing the login screen, calling a web fragment's callback, capturing a photo,
 * hiding the navigation drawer with animation, and forwarding a header click. The capture branch
 * reads state from the custom camera view and its CameraX module and saves a JPEG through
 * ImageCapture. The save result goes to a CameraErrorHandler that wraps the capture callback.
 */
package app.shop;

import android.view.View;

import androidx.camera.core.ImageCapture;
import androidx.camera.view.CameraView;
import androidx.camera.view.CameraXModule;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import camera.CameraErrorHandler;
import camera.CameraViewBinder;
import camera.listener.CaptureListener;
import app.navigation.NavigationFragment;
import tw.com.dordalor.app.books_shop_android.LoginActivity;
import tw.com.dordalor.app.books_shop_android.fragment.camera.CaptureLayout;
import tw.com.dordalor.app.books_shop_android.fragment.camera.CustomCameraView;
import tw.com.dordalor.app.books_shop_android.widget.BooksHeaderGradientBar;
import app.fragment.ActivityWebFragment;

final public class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;
    /**
     * Static, so it is created once with the class and shared by every dispatcher instance.
     */
    private static final ExecutorService CAPTURE_EXECUTOR = Executors.newSingleThreadExecutor();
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
            // Only a CameraViewBinder listener is supported, because it is cast without a type
            // check.
            if (!(captureListener == null)) {
                CameraViewBinder captureCallback = (CameraViewBinder) captureListener;
                CustomCameraView customCameraView = captureCallback.view;
                // The enabled flag blocks repeat taps. It is cleared before the capture starts, so
                // further clicks do nothing until something sets it back.
                if (customCameraView.enabled) {
                    boolean defaultReversed = false;
                    customCameraView.enabled = false;
                    customCameraView.backButton.setVisibility(View.INVISIBLE);
                    customCameraView.flashButton.setVisibility(View.INVISIBLE);
                    customCameraView.switchButton.setVisibility(View.INVISIBLE);
                    Integer cameraLensFacing = customCameraView.previewView.getCameraLensFacing();
                    // When the preview reports no lens facing, 1 is assumed, and 1 does not
                    // trigger mirroring.
                    Integer lensFacing = cameraLensFacing == null ? Integer.valueOf(1) : cameraLensFacing;
                    // The photo goes to the first external media directory, named "<current
                    // millis>.jpeg". The same File is kept in outputFile on the view.
                    File file = customCameraView.outputFile = new File(customCameraView.context.getExternalMediaDirs()[0],
                            System.currentTimeMillis() + ".jpeg");
                    ImageCapture.Metadata metadata = new ImageCapture.Metadata();
                    // This first mirror flag is overwritten below from the module's own lens
                    // facing before takePicture, so the module's value decides the result.
                    metadata.setReversedHorizontal(lensFacing.intValue() == 0);
                    CameraView cameraView = customCameraView.previewView;
                    ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(file).setMetadata(metadata).build();
                    // All captures share one single-thread executor for the save callback.
                    ExecutorService service = CAPTURE_EXECUTOR;
                    CameraErrorHandler savedCallback = new CameraErrorHandler(captureCallback);
                    CameraXModule module = cameraView.mCameraModule;
                    // Without a bound ImageCapture nothing is captured, yet the buttons stay
                    // hidden and enabled stays false.
                    if (module.mImageCapture != null) {
                        if (module.mCaptureMode == CameraView.CaptureMode.VIDEO) {
                            throw new IllegalStateException("Can not take picture under VIDEO capture mode.");
                        }
                        Integer facing = module.mCameraLensFacing;
                        boolean reversed = facing != null && facing.intValue() == 0 ? true : defaultReversed;
                        outputOptions.getMetadata().setReversedHorizontal(reversed);
                        // The file is written asynchronously, and the result is delivered to
                        // savedCallback on the shared capture executor thread.
                        module.mImageCapture.takePicture(outputOptions, service, savedCallback);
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
            // Any type other than 0–3 is treated as a header-bar click.
            BooksHeaderGradientBar headerBar = (BooksHeaderGradientBar) target;
            headerBar.onHeaderClick();
            break;
        }
    }
}
