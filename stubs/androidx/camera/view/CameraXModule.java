/*
 * STAND-IN for the camera device: the module behind the old CameraX CameraView
 * (camera-view 1.0.0-alpha), which no served library has any more. It keeps only the members the
 * app calls. There is no real camera: the device reports a back and a front lens, and each picture
 * it takes is a placeholder JPEG (a solid grey image, or the bitmap a test put in `scene`), written
 * into the requested file before the saved callback is called.
 */
package androidx.camera.view;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public final class CameraXModule {
    /** What the device sees; null gives a solid grey picture. */
    public static Bitmap scene;

    public CameraView.CaptureMode mCaptureMode = CameraView.CaptureMode.IMAGE;
    /** No CameraX camera stands behind the stand-in, so this stays null. */
    public Camera mCamera;
    /** Set while bound to a lifecycle. */
    public PictureDevice mImageCapture;
    public LifecycleOwner mCurrentLifecycle;
    public Integer mCameraLensFacing = CameraSelector.LENS_FACING_BACK;
    public int mFlash = ImageCapture.FLASH_MODE_OFF;

    public void bindToLifecycle(LifecycleOwner lifecycleOwner) {
        mCurrentLifecycle = lifecycleOwner;
        mImageCapture = new PictureDevice();
    }

    public Set<Integer> getAvailableCameraLensFacing() {
        return new LinkedHashSet<>(Arrays.asList(CameraSelector.LENS_FACING_BACK, CameraSelector.LENS_FACING_FRONT));
    }

    /** The image capture of the device: each picture is a placeholder JPEG. */
    public static final class PictureDevice {
        public void takePicture(ImageCapture.OutputFileOptions outputFileOptions, Executor executor,
                                ImageCapture.OnImageSavedCallback callback) {
            executor.execute(() -> {
                File file = outputFileOptions.getFile();
                Bitmap picture = scene != null ? scene : Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
                if (scene == null) {
                    picture.eraseColor(0xFF808080);
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    callback.onError(new ImageCaptureException(ImageCapture.ERROR_FILE_IO, "Cannot save the picture", e));
                    return;
                }
                callback.onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(file)));
            });
        }
    }
}
