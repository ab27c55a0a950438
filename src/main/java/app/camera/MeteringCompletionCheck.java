/*
 * Watches capture results for a pending focus and metering request. Each result may first mark the
 * metering regions as applied, based on the AF state. Once they are applied, the request behind
 * the result is compared with the expected AF, AE and AWB regions, and a full match completes the
 * shared focus future and returns true. Otherwise the latest non-null AF state is kept for the
 * next result.
 */
package app.camera;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;

import cameradata.FocusResult;
import future.FutureAdapter;

public final class MeteringCompletionCheck implements CameraControl.CaptureResultListener {
    public final boolean requireAfState;
    public final MeteringControl state;
    public final MeteringRectangle[] afRegions;
    public final MeteringRectangle[] aeRegions;
    public final MeteringRectangle[] awbRegions;

    public MeteringCompletionCheck(MeteringControl state, boolean z10, MeteringRectangle[] afRegions, MeteringRectangle[] aeRegions, MeteringRectangle[] awbRegions) {
        this.state = state;
        this.requireAfState = z10;
        this.afRegions = afRegions;
        this.aeRegions = aeRegions;
        this.awbRegions = awbRegions;
    }

    @Override
    public final boolean onCaptureResult(TotalCaptureResult totalCaptureResult) {
        MeteringControl metering = this.state;
        metering.getClass();
        Integer afState = (Integer) totalCaptureResult.get(CaptureResult.CONTROL_AF_STATE);
        // Regions count as applied when AF points exist and the AF state is not required, is
        // missing, or moved from ACTIVE_SCAN (3) to FOCUSED_LOCKED (4) or NOT_FOCUSED_LOCKED (5);
        // for example a stored 3 followed by a new 4 sets the flag. currentAfState must be
        // non-null.
        if (metering.afPoints.length > 0 && (!this.requireAfState || afState == null
                || metering.currentAfState.intValue() == 3 && (afState.intValue() == 4 || afState.intValue() == 5))) {
            metering.getClass();
            metering.regionsApplied = true;
        }
        // Completes the pending focus request once the capture request carries the expected regions
        if (metering.regionsApplied && totalCaptureResult.getRequest() != null) {
            // An empty region array means the default regions are expected instead.
            MeteringRectangle[] expectedAf = this.afRegions.length == 0 ? metering.defaultAfRegions : this.afRegions;
            MeteringRectangle[] expectedAe = this.aeRegions.length == 0 ? metering.defaultAeRegions : this.aeRegions;
            MeteringRectangle[] expectedAwb = this.awbRegions.length == 0 ? metering.defaultAwbRegions : this.awbRegions;
            CaptureRequest request = totalCaptureResult.getRequest();
            if (MeteringControl.regionsMatch(request.get(CaptureRequest.CONTROL_AF_REGIONS), expectedAf)
                    && MeteringControl.regionsMatch(request.get(CaptureRequest.CONTROL_AE_REGIONS), expectedAe)
                    && MeteringControl.regionsMatch(request.get(CaptureRequest.CONTROL_AWB_REGIONS), expectedAwb)) {
                FutureAdapter.CompleterHandle<FocusResult> completer = metering.focusCompleter;
                if (completer != null) {
                    completer.set(new FocusResult());
                    metering.focusCompleter = null;
                }
                return true;
            }
        }
        // Reached only when no match returned, so the next result is compared against the AF state
        // of the last unmatched result.
        if (!metering.currentAfState.equals(afState) && afState != null) {
            metering.currentAfState = afState;
        }
        return false;
    }
}
