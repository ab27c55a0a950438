/*
 * Holds an enabled flag. Turning it off resets the shared counter to zero under the counter's
 * lock, while turning it on or setting the current value again leaves the counter as it is.
 */
package app.camera;

public final class FlagGate {

    public final CounterState state = new CounterState();
    public boolean enabled = false;

    public FlagGate(CameraControl cameraControl) {
    }

    public final void setEnabled(boolean value) {
        if (value == this.enabled) {
            return;
        }
        this.enabled = value;
        if (!value) {
            CounterState counter = this.state;
            synchronized (counter.lock) {
                counter.count = 0;
            }
        }
    }
}
