/*
 * Matches capture results to the pending completer of a Camera2ControlState. A result matches when
 * its request tag is an e1_2 whose Camera2CameraControl entry equals the completer's hash code,
 * which buildOptions stored. The completer is then cleared from the state and a(null) is called on
 * it afterwards. It returns false for every result.
 */
package app.camera2;

import android.hardware.camera2.TotalCaptureResult;

import app.camera.q_2;

import x.e1_2;

public final class CaptureResultListener implements q_2.c_2 {
    public final Camera2ControlState control;

    public CaptureResultListener(Camera2ControlState control) {
        this.control = control;
    }

    // Completes the pending completer once a capture result carries its tag.
    public final boolean a(TotalCaptureResult result) {
        k0.b_2.a_2<Void> completer = null;
        if (this.control.pendingCompleter != null) {
            Object tag = result.getRequest().getTag();
            if (tag instanceof e1_2) {
                Object tagHash = ((e1_2)tag).a("Camera2CameraControl");
                if (tagHash != null && tagHash.equals(this.control.pendingCompleter.hashCode())) {
                    completer = this.control.pendingCompleter;
                    this.control.pendingCompleter = null;
                }
            }
        }

        if (completer != null) {
            completer.a((Void)null);
        }

        return false;
    }
}
