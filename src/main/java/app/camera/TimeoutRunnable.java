package app.camera;

/**
 * Carries the timestamp it was created with, so a timeout that has been overtaken does nothing.
 */
public final class TimeoutRunnable implements Runnable {

    public final FocusController owner;
    public final long timestamp;

    public TimeoutRunnable(FocusController owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        FocusController capture = owner;
        // Only reset when no newer request has been made since this one was scheduled.
        if (timestamp == capture.latestTimestamp) {
            capture.resetFocus();
        }
    }
}
