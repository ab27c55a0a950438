package camera.listener;

/**
 * Set on CaptureLayout; the capture button hands the shot to it (CameraViewBinder holds the
 * camera view that takes the picture).
 */
public interface CaptureListener {
}
