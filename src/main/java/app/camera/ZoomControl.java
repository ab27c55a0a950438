/*
 * Drives camera zoom through the CONTROL_ZOOM_RATIO request key. setZoomRatio records the target
 * ratio and its completer, applyRequest writes the ratio into each capture request, and
 * onCaptureResult completes the completer once a result reports that same ratio. Only one
 * completer is pending at a time: a newer setZoomRatio or a reset fails the older one with
 * CancelledException. The min and max limits come from CONTROL_ZOOM_RATIO_RANGE.
 */
package app.camera;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Range;

import cameracore.CameraActions;
import compat.CharacteristicsCompat;
import futures.FutureAdapter;
import options.CaptureOptions;

/**
 * Zoom implementation that uses the CONTROL_ZOOM_RATIO capture request key.
 */
public final class ZoomControl implements ZoomManager.Control {

    public FutureAdapter.CompleterHandle<Void> zoomCompleter;
    public float zoomRatio = 1.0f;
    /**
     * The ratio the pending completer waits for; capture results are compared with it by exact
     * float equality.
     */
    public float lastZoomRatio = 1.0f;
    public final CharacteristicsCompat characteristics;
    public final Range<Float> zoomRange;

    public ZoomControl(CharacteristicsCompat characteristics) {
        this.characteristics = characteristics;
        this.zoomRange = characteristics.get(
                CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
    }

    @Override
    public final void onCaptureResult(TotalCaptureResult totalCaptureResult) {
        if (zoomCompleter != null) {
            Float currentZoomRatio = totalCaptureResult.get(CaptureResult.CONTROL_ZOOM_RATIO);
            if (currentZoomRatio == null) {
                // A result without a zoom ratio leaves the completer pending.
                return;
            }
            if (lastZoomRatio == currentZoomRatio) {
                zoomCompleter.set(null);
                zoomCompleter = null;
            }
        }
    }

    @Override
    public final float getMaxZoomRatio() {
        return zoomRange.getUpper();
    }

    @Override
    public final float getMinZoomRatio() {
        return zoomRange.getLower();
    }

    @Override
    public final void reset() {
        // Returns the applied ratio to 1.0 but leaves lastZoomRatio unchanged.
        zoomRatio = 1.0f;
        if (zoomCompleter != null) {
            zoomCompleter.setException(
                    new CameraActions.CancelledException(
                            "Camera is not active."));
            zoomCompleter = null;
        }
    }

    @Override
    public final Rect getSensorActiveRect() {
        Rect sensorRect = characteristics.get(
                CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        return sensorRect;
    }

    @Override
    public final void setZoomRatio(float zoomRatio,
            FutureAdapter.CompleterHandle<Void> completer) {
        this.zoomRatio = zoomRatio;
        if (zoomCompleter != null) {
            zoomCompleter.setException(
                    new CameraActions.CancelledException(
                            "There is a new zoomRatio being set"));
        }
        this.lastZoomRatio = this.zoomRatio;
        zoomCompleter = completer;
    }

    @Override
    public final void applyRequest(CaptureOptions.Builder requestBuilder) {
        requestBuilder.set(CaptureRequest.CONTROL_ZOOM_RATIO,
                zoomRatio);
    }
}
