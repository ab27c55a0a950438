package camera.listener;

/**
 * The two buttons CaptureLayout shows after a capture.
 */
public interface TypeListener {
    /** Left button: drop the shot and return to the preview. */
    void cancel();

    /** Right button: keep the shot. */
    void confirm();
}
