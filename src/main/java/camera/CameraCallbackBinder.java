/*
 * Routes the two choices of a TypeListener to one CustomCameraView: cancel restores the view's
 * capture state, and confirm reports the saved photo to the view's listener.
 */
package camera;

import camera.listener.TypeListener;

import tw.com.dordalor.app.books_shop_android.fragment.camera.CustomCameraView;

public final class CameraCallbackBinder implements TypeListener {
    public final CustomCameraView view;

    public CameraCallbackBinder(final CustomCameraView view) {
        this.view = view;
    }

    @Override
    public final void cancel() {
        CustomCameraView.restoreCaptureState(view);
    }

    @Override
    public final void confirm() {
        // Confirm passes outputFile's absolute path; with no listener set it does nothing.
        if (view.customCameraListener != null) {
            view.customCameraListener.captureSuccess(view.outputFile.getAbsolutePath());
        }
    }
}
