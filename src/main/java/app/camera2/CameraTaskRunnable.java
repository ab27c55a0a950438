/*
 * Runnable that casts its target according to mode. For a Camera2ControlState it applies the
 * enabled flag. Turning the state on runs any deferred update; turning it off resets the options
 * and hands the pending completer an inactive message before dropping it. Otherwise the target is
 * an installations object: its stored record is read under a class-wide monitor and passed on to h
 * or d. The result is then saved and either reported or turned into a failure.
 */
package app.camera2;

import androidx.appcompat.widget.f1_2;

import java.io.IOException;

import l6.k_2;

import app.camera.q_2;

import w.j_2;

public final class CameraTaskRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean enabled;


    public CameraTaskRunnable(Object target, boolean enabled, int mode) {
        this.mode=mode;
        this.target = target;
        this.enabled = enabled;
    }

    // Mode 0 switches the camera control on or off; any other mode runs the Firebase installation update.
    public final void run() {
        switch (this.mode){
            case 0: {
                Camera2ControlState state = (Camera2ControlState) this.target;

                // When the flag already matches, nothing happens, so repeated calls with the same
                // value do nothing.
                if (state.active != this.enabled) {
                    state.active = this.enabled;
                    if (this.enabled) {
                        // An update that setCompleter deferred while inactive runs now, and the
                        // flag is cleared so it runs once.
                        if (state.pendingUpdate) {
                            q_2 control = state.cameraDevice;
                            f1_2 task = new f1_2(1, control);
                            control.c.execute(task);
                            state.pendingUpdate = false;
                        }
                    } else {
                        state.resetOptions();

                        k0.b_2.a_2<Void> completer = state.pendingCompleter;

                        if (completer != null) {
                            completer.b(new j_2.a_2("The camera control has became inactive."));
                            state.pendingCompleter = null;
                        }
                    }
                }

                return;
            }
            default: {
                w9.c_2 installations = (w9.c_2) target;

                y9.a_2 previous;
                // The record is read while holding w9.c_2.m. The object from k_2.a is released
                // with g() in finally, even when the read throws.
                synchronized (w9.c_2.m) {
                    q8.d firebaseApp = installations.a;
                    firebaseApp.a();
                    k_2 fakeGservicesLock = k_2.a(firebaseApp.a);

                    try {
                        previous = installations.c.c();
                    } finally {
                        if (fakeGservicesLock != null) {
                            fakeGservicesLock.g();
                        }
                    }
                }

                Exception failure;
                y9.a_2 updated;
                try {
                    if (previous.f() != 5 && previous.f() != 3) {
                        // With enabled false and installations.d.a(previous) false, the runnable
                        // returns without writing anything.
                        if (!enabled && !installations.d.a(previous)) {
                            return;
                        }

                        updated = installations.d(previous);
                    } else {
                        updated = installations.h(previous);
                    }
                } catch (w9.e_2 e) {
                    failure = e;
                    installations.i(failure);
                    return;
                }

                installations.e(updated);
                installations.l(previous, updated);

                // Status 4 passes the record's b to k. Status 5 ends in a w9.e_2 failure, and c
                // values of 1 or 2 end in the IOException below. Any other c reports the record
                // through j.
                if (updated.f() == 4) {
                    installations.k(updated.b);
                }

                if (updated.f() == 5) {
                    failure = new w9.e_2();
                } else {
                    int status = updated.c;
                    if (status != 2 && status != 1) {
                        installations.j(updated);
                        return;
                    }

                    failure = new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
                }

                installations.i(failure);
                return;
            }
        }
    }


}
