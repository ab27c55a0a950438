/*
 * Passes a captured photo's path from the camera view on to CameraFragment's photoCallback, which
 * is read at capture time and skipped when null.
 */
package camera;

import camera.listener.CustomCameraListener;

public final class CameraEventListener implements CustomCameraListener {

    public final CameraFragment fragment;

    public CameraEventListener(final CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void captureSuccess(String path) {
        if (fragment.photoCallback != null) {
            fragment.photoCallback.onPhotoTaken(path);
        }
    }
}
