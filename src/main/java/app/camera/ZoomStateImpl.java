/*
 * Holds a zoom ratio and its linear equivalent within fixed min and max bounds. setZoomRatio
 * rejects ratios outside [min, max], then derives linearZoom on a reciprocal scale, so min maps to
 * 0 and max maps to 1.
 */
package app.camera;

import cameracore.ZoomValues;

public final class ZoomStateImpl implements ZoomValues {

    public float zoomRatio;
    public float linearZoom;
    public final float maxZoom;
    public final float minZoom;

    public ZoomStateImpl(float maxZoom, float minZoom) {
        this.maxZoom = maxZoom;
        this.minZoom = minZoom;
    }

    @Override
    public final float getMaxZoomRatio() {
        return maxZoom;
    }

    @Override
    public final float getZoomRatio() {
        return zoomRatio;
    }

    @Override
    public final float getMinZoomRatio() {
        return minZoom;
    }

    public final void setZoomRatio(float newRatio) {
        final float maxZoom = this.maxZoom;
        final float minZoom = this.minZoom;
        // The bounds are inclusive; with a range of [1, 4], 4.0 is accepted and 4.01 throws.
        if (newRatio > maxZoom || newRatio < minZoom) {
            throw new IllegalArgumentException(
                    "Requested zoomRatio "
                            + newRatio
                            + " is not within valid range ["
                            + minZoom
                            + " , "
                            + maxZoom
                            + "]");
        }
        zoomRatio = newRatio;

        float newLinear;
        if ((double) maxZoom == minZoom) {
            // Assigns zero for the jump-cut case since min and max ratio are the same.
            newLinear = 0;
        } else if ((double) newRatio == maxZoom) {
            newLinear = 1f;
        } else if ((double) newRatio == minZoom) {
            newLinear = 0f;
        } else {
            float minInverse = 1.0f / minZoom;
            float maxInverse = 1.0f / maxZoom;
            // Example: with min 1, max 4 and ratio 2, the result is (0.5 - 1) / (0.25 - 1) =
            // 0.667, so the midpoint ratio is not at linear 0.5.
            newLinear = ((1.0f / newRatio) - minInverse) / (maxInverse - minInverse);
        }
        linearZoom = newLinear;
    }
}
