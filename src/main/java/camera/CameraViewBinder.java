/*
 * Holds the CustomCameraView that CameraErrorHandler and LoadImageTask reach through its view
 * field.
 */
package camera;

import camera.listener.CaptureListener;

import tw.com.dordalor.app.books_shop_android.fragment.camera.CustomCameraView;

public final class CameraViewBinder implements CaptureListener {
    public final CustomCameraView view;

    public CameraViewBinder(final CustomCameraView view) {
        this.view = view;
    }
}
