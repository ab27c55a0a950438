/*
 * Finishes a camera close request. On success it drops the request from the owner's pending set
 * and may close the device; on failure it does nothing, so the request stays in the set.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;

import callbacks.FutureCallback;

public final class CameraCloseListener implements FutureCallback {

    public final CameraImpl owner;

    public final CloseRequest closeRequest;

    public CameraCloseListener(CameraImpl camera, CloseRequest drawableRequest) {
        this.owner = camera;
        this.closeRequest = drawableRequest;
    }

    @Override
    public final void onSuccess(Object result) {
        this.owner.closeRequests.remove(this.closeRequest);
        int state = ResultTypes.ordinal(this.owner.state);
        // Closes when the state ordinal is 4, is 6, or is 5 with a nonzero error code, and
        // canCloseDevice agrees; state 5 with error 0 keeps the device open.
        if ((state == 4 || (state != 5 ? state == 6 : this.owner.errorCode != 0)) && this.owner.canCloseDevice()) {
            CameraDevice cameraDevice = this.owner.cameraDevice;
            if (cameraDevice != null) {
                cameraDevice.close();
                // Clearing the field stops a later close from reaching the same device.
                this.owner.cameraDevice = null;
            }
        }
    }

    @Override
    public final void onFailure(Throwable th) {
    }
}
