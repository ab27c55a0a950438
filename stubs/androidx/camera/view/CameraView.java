/*
 * STAND-IN for the old CameraX CameraView (camera-view 1.0.0-alpha), which no served library has
 * any more: a plain view (no preview is drawn) over the stand-in device in CameraXModule. It keeps
 * only the members the app calls.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.ImageCapture;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.Executor;

public class CameraView extends FrameLayout {
    public enum CaptureMode { IMAGE, VIDEO, MIXED }

    public final CameraXModule mCameraModule = new CameraXModule();

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner) {
        mCameraModule.bindToLifecycle(lifecycleOwner);
    }

    public void setCaptureMode(CaptureMode captureMode) {
        mCameraModule.mCaptureMode = captureMode;
    }

    public void setFlash(int flashMode) {
        mCameraModule.mFlash = flashMode;
    }

    public Integer getCameraLensFacing() {
        return mCameraModule.mCameraLensFacing;
    }

    /** Nothing happens while the view is not bound to a lifecycle. */
    public void takePicture(ImageCapture.OutputFileOptions outputFileOptions, Executor executor,
                            ImageCapture.OnImageSavedCallback callback) {
        if (mCameraModule.mImageCapture != null) {
            mCameraModule.mImageCapture.takePicture(outputFileOptions, executor, callback);
        }
    }
}
