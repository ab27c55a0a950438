/*
 * Defers a focus reset: when run, it submits a TimeoutRunnable to the controller's executor,
 * passing its stored value as the timestamp that TimeoutRunnable compares with the controller's
 * latest one.
 */
package app.camera;

public final class ScheduleRunnable implements Runnable {

    public final FocusController owner;
    public final long delay;

    public ScheduleRunnable(FocusController owner, long delay) {
        this.owner = owner;
        this.delay = delay;
    }

    @Override
    public final void run() {
        FocusController capture = owner;
        capture.getClass();
        long delay = this.delay;
        TimeoutRunnable timeoutRunnable = new TimeoutRunnable(capture, delay);
        capture.executor.execute(timeoutRunnable);
    }
}
