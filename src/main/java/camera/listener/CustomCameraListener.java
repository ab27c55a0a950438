package camera.listener;

/**
 * Told by CustomCameraView when a photo is kept.
 */
public interface CustomCameraListener {
    void captureSuccess(String path);
}
