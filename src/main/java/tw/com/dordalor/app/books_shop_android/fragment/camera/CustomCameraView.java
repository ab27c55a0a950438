/*
 * Camera screen view that inflates its own layout, wires the preview, shutter bar and control
 * buttons, and tracks the flash setting. The constructor binds every child view, applies the
 * starting flash mode, and turns the torch off if a camera is already bound. It then sets the
 * preview to still-image capture and passes itself to the listeners it installs. updateFlashIcon
 * keeps the flash button image and the preview's flash mode matched to flashMode, and
 * restoreCaptureState returns the controls to the state with the shutter shown and the side
 * buttons hidden.
 */
package tw.com.dordalor.app.books_shop_android.fragment.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.core.Camera;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.FutureCallback;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.view.CameraView;

import java.io.File;

import camera.SwitchClickListener;
import camera.ModeClickListener;
import camera.CameraViewBinder;
import camera.CameraCallbackBinder;

import camera.listener.CustomCameraListener;

import tw.com.dordalor.android.plus.R;

public class CustomCameraView extends FrameLayout {

    public final static int DEFAULT_INDEX = 0;

    // Flash mode values kept in flashMode
    private static final int FLASH_AUTO = 33;
    private static final int FLASH_ON = 34;
    private static final int FLASH_OFF = 35;

    public File outputFile;

    public CameraView previewView;

    public ImageView photoButton;
    public ImageView switchButton;
    public ImageView backButton;
    public ImageView flashButton;

    public CaptureLayout captureLayout;

    /**
     * Starts as off, so the constructor shows the closed-flash icon; code that changes this must
     * call updateFlashIcon for the icon and camera setting to follow.
     */
    public int flashMode = FLASH_OFF;
    public boolean enabled = true;

    public CustomCameraListener customCameraListener;
    public final Context context;

    public CustomCameraView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.context = context;

        setWillNotDraw(false);

        // Inflating with this view as root attaches the layout's children directly to it, so the
        // lookups below search this view.
        View view = LayoutInflater.from(context).inflate(R.layout.camera_view, this);

        previewView = view.findViewById(R.id.video_preview);
        photoButton = view.findViewById(R.id.image_photo);
        switchButton = view.findViewById(R.id.image_switch);
        backButton = view.findViewById(R.id.camera_back_button);
        flashButton = view.findViewById(R.id.image_flash);
        // Must run after flashButton and previewView are looked up, since it uses both.
        updateFlashIcon();
        flashButton.setOnClickListener(new SwitchClickListener(0, this));

        // mCamera may be null when no camera is bound yet, and then the torch step is skipped.
        Camera camInfo = previewView.mCameraModule.mCamera;
        if (camInfo != null) {
            // Both outcomes of the torch request are ignored; the direct executor runs the
            // callback on whichever thread completes the future.
            Futures
                    .addCallback(camInfo.getCameraControl().enableTorch(false),
                            new FutureCallback<Void>() {
                                @Override
                                public void onSuccess(Void result) {
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    // No flash unit, or a camera not ready yet: the torch just stays off.
                                }
                            },
                            CameraXExecutors.directExecutor());
        }
        // Init camera mode to image capture
        previewView.setCaptureMode(CameraView.CaptureMode.IMAGE);
        captureLayout = view.findViewById(R.id.capture_layout);
        switchButton.setOnClickListener(new ModeClickListener(0, this));
        captureLayout.setCaptureListener(new CameraViewBinder(this));
        captureLayout.setTypeListener(new CameraCallbackBinder(this));
    }

    /**
     * Being final, it can be called from the constructor without a subclass override running on a
     * half-built object. A flashMode outside the three constants leaves the icon and camera
     * unchanged.
     */
    public final void updateFlashIcon() {
        switch (flashMode) {
            case FLASH_ON:
                flashButton.setImageResource(R.drawable.open_flash_button);
                previewView.setFlash(ImageCapture.FLASH_MODE_ON); // val 1
                break;
            case FLASH_OFF:
                flashButton.setImageResource(R.drawable.close_flash_button);
                previewView.setFlash(ImageCapture.FLASH_MODE_OFF); // val 2
                break;
            case FLASH_AUTO:
                flashButton.setImageResource(R.drawable.auto_flash_button);
                previewView.setFlash(ImageCapture.FLASH_MODE_AUTO); // val 0
                break;
        }
    }

    /**
     * Static, so it takes the view explicitly. It reverses showModeButtons by hiding the side
     * buttons and showing the shutter, while photoButton becomes invisible but keeps its space.
     */
    public static void restoreCaptureState(CustomCameraView customCameraView) {
        customCameraView.photoButton.setVisibility(INVISIBLE);
        customCameraView.switchButton.setVisibility(VISIBLE);
        customCameraView.flashButton.setVisibility(VISIBLE);
        customCameraView.previewView.setVisibility(VISIBLE);
        customCameraView.backButton.setVisibility(VISIBLE);
        customCameraView.captureLayout.leftButton.setVisibility(GONE);
        customCameraView.captureLayout.rightButton.setVisibility(GONE);
        customCameraView.captureLayout.captureButton.setVisibility(View.VISIBLE);
    }

    public void setCustomCameraListener(CustomCameraListener CustomCameraListener) {
        this.customCameraListener = CustomCameraListener;
    }

    public void setBackClickListener(View.OnClickListener backClickListener) {
        backButton.setOnClickListener(backClickListener);
    }
}
