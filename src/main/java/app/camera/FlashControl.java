/*
 * Tracks flash support and waits for a capture request whose flash mode matches the expected
 * state. The constructor reads flash availability, starts the observable flash state at 0 and adds
 * a capture listener to the camera control. That listener completes pendingCompleter once a
 * captured request shows flash mode 2 (torch) while expectFlash is true, or any other mode while
 * it is false, then clears it so it completes only once.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import java.util.concurrent.Executor;

import app.util2.ThreadUtil;
import compat.CharacteristicsCompat;
import executor.SurfaceExecutor;
import future.FutureAdapter;

public final class FlashControl {

    public boolean hasPendingAf;
    public final Executor executor;

    public final CameraControl cameraControl;

    public final androidx.lifecycle.s_2<Integer> flashState;
    public final boolean hasFlash;
    public boolean expectFlash;
    public FutureAdapter.CompleterHandle<Void> pendingCompleter;

    public FlashControl(CameraControl control, CharacteristicsCompat characteristics, SurfaceExecutor worker) {
         CameraControl.CaptureResultListener listener = new CameraControl.CaptureResultListener() {
            @Override
            public final boolean onCaptureResult(TotalCaptureResult totalCaptureResult) {
                if (FlashControl.this.pendingCompleter != null) {
                    Integer num = (Integer) totalCaptureResult.getRequest().get(CaptureRequest.FLASH_MODE);
                    if ((num != null && num.intValue() == 2) == FlashControl.this.expectFlash) {
                        FlashControl.this.pendingCompleter.set(null);
                        FlashControl.this.pendingCompleter = null;
                    }
                }
                // Returns false for every result, whether or not a completer was pending.
                return false;
            }
        };
        this.cameraControl = control;
        this.executor = worker;
        Boolean bool = (Boolean) characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        // Missing availability data counts as no flash.
        this.hasFlash = bool != null && bool.booleanValue();
        this.flashState = new androidx.lifecycle.s_2<>(0);
        control.captureCallback.listeners.add(listener);
    }

    /**
     * Calls j when on the main thread and k from any other thread.
     */
    public static void postFlashState(androidx.lifecycle.s_2 flashState, Integer num) {
        if (ThreadUtil.isMainThread()) {
            flashState.j(num);
        } else {
            flashState.k(num);
        }
    }
}
