/*
 * Adapts framework capture-session events to a `CameraCallback`. A completed capture is paired
 * with the `CaptureTags` carried as the request tag and passed on as a `TaggedCaptureResult`. A
 * failed capture reports a new `b_2` object without any details of the failure.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import pipeline.CameraCallback;
import pipeline.CaptureTags;
import preconditions.Checks;

// Forwards framework capture results and failures to a camera callback.
public final class CaptureResultCallback extends CameraCaptureSession.CaptureCallback {

    public final CameraCallback callback;

    public CaptureResultCallback(CameraCallback cb) {
        if (cb == null) {
            throw new NullPointerException("cameraCaptureCallback is null");
        }
        this.callback = cb;
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        super.onCaptureCompleted(session, request, result);
        // Requests without a tag fall back to `CaptureTags.EMPTY`, so callers always receive a
        // non-null tag set.
        Object tag = request.getTag();
        CaptureTags ctx;
        if (tag != null) {
            // Any tag of another type fails this check instead of being silently dropped.
            Checks.checkArgument("The tagBundle object from the CaptureResult is not a TagBundle object.", (tag instanceof CaptureTags));
            ctx = (CaptureTags) tag;
        } else {
            ctx = CaptureTags.EMPTY;
        }
        TaggedCaptureResult cameraCaptureResult = new TaggedCaptureResult(ctx, result);
        callback.onCompleted(cameraCaptureResult);
    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        super.onCaptureFailed(session, request, failure);
        // The framework `CaptureFailure` is not carried into the reported object.
        androidx.camera.view.b_2 cameraCaptureFailure = new androidx.camera.view.b_2();
        callback.onFailed(cameraCaptureFailure);
    }
}
