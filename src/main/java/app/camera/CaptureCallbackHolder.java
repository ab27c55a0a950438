/*
 * Wraps a framework capture callback so it can be passed where a `CameraCallback` is expected, and
 * rejects null at construction.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;

import pipeline.CameraCallback;

// Holds a framework capture callback as a camera callback.
public final class CaptureCallbackHolder extends CameraCallback {

    public final CameraCaptureSession.CaptureCallback captureCallback;

    public CaptureCallbackHolder(CameraCaptureSession.CaptureCallback cb) {
        if (cb == null) {
            throw new NullPointerException("captureCallback is null");
        }
        captureCallback = cb;
    }
}
