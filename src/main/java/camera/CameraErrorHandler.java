/*
 * Receives the result of saving a captured image. On success it posts LoadImageTask to the main
 * looper, so the task runs on the main thread whatever thread this callback arrives on. On failure
 * it only resets the view's enabled flag.
 */
package camera;

import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import java.util.Objects;

/**
 * Save callback of a capture: a saved photo is shown by LoadImageTask on the main thread.
 */
public final class CameraErrorHandler implements ImageCapture.OnImageSavedCallback {
    public final CameraViewBinder owner;

    @Override
    public final void onError(ImageCaptureException error) {
        if (owner.view.customCameraListener != null) {
            Objects.requireNonNull(error.getMessage());
            error.getCause();
        }

        // Runs whether or not a listener is set. LoadImageTask also sets this flag to true after a
        // successful save.
        owner.view.enabled = true;
    }

    @Override
    public final void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
        new Handler(Looper.getMainLooper()).post(new LoadImageTask(this));
    }

    public CameraErrorHandler(final CameraViewBinder owner) {
        this.owner = owner;
    }
}
