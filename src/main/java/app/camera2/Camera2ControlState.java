/*
 * Holds the shared state for applying capture options: an options builder guarded by lock, at most
 * one pending completer, an active flag and a pending-update flag. setCompleter swaps in a new
 * completer and hands the old one a j_2.a_2 carrying an update message. While the state is active
 * it runs an f1_2 task on the device's executor; otherwise the update stays pending for
 * CameraTaskRunnable to run on activation. buildOptions stamps the options with the pending
 * completer's hash code, so CaptureResultListener can match a capture result back to that
 * completer.
 */
package app.camera2;

import androidx.appcompat.widget.f1_2;

import java.util.concurrent.Executor;

import app.camera.q_2;

import w.j_2;

import x.u0_2;

import z.f_2;

public final class Camera2ControlState {
    public boolean active = false;
    public final Object lock = new Object();
    public k0.b_2.a_2<Void> pendingCompleter;
    public p.a_2.a_3 options;
    public final q_2 cameraDevice;
    public final Executor executor;
    public final CaptureResultListener captureListener;
    public boolean pendingUpdate;

    public Camera2ControlState(q_2 cameraDevice, f_2 executor) {
        pendingUpdate = false;
        options = new p.a_2.a_3();
        captureListener = new CaptureResultListener(this);
        this.cameraDevice = cameraDevice;
        this.executor = executor;
    }

    public final void resetOptions() {
        synchronized (this.lock) {
            this.options = new p.a_2.a_3();
        }
        return;
    }

    public final void setCompleter(k0.b_2.a_2<Void> newCompleter) {
        pendingUpdate = true;
        k0.b_2.a_2<Void> oldCompleter = null;
        final k0.b_2.a_2<Void> oldCompleter2 = pendingCompleter;
        if (oldCompleter2 != null) {
            oldCompleter = pendingCompleter;
        }
        pendingCompleter = newCompleter;
        if (active) {
            q_2 control = cameraDevice;
            f1_2 task = new f1_2(1, control);
            control.c.execute(task);

            pendingUpdate = false;
        }
        if (oldCompleter != null) {
            oldCompleter.b(new j_2.a_2(
                    "Camera2CameraControl was updated with new options."));
        }
    }

    public final p.a_2 buildOptions() {
        synchronized (lock) {
            if (pendingCompleter != null) {
                options.a.A(p.a_2.x_3, pendingCompleter.hashCode());
            }
            p.a_2.a_3 builder=options;
            return new p.a_2(u0_2.x(builder.a));
        }
    }
}
