/*
 * Chooses a camera ID for a requested lens facing, and only when both IDs "0" and "1" are present.
 * For a requested facing of 1, it returns "1" when camera "0" reports facing 1. For a requested
 * facing of 0, it returns "0" when camera "1" reports facing 0. Every other case, including a null
 * request, yields null.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;

import java.util.List;

import camerautil.CameraAccessError;
import camerautil.CameraManagerWrapper;

public final class CameraIdSelector {

    public static String selectCameraId(CameraManagerWrapper cameraManager, Integer lensFacing,
                                 List<String> ids) throws CameraAccessError {
        String selected = null;
        if (lensFacing == null) {
            return null;
        }
        // Example: ids ["0","1"], lensFacing 1 and camera "0" reporting 1 give "1"; ids ["0"]
        // alone give null without any characteristics lookup.
        if (ids.contains("0") && ids.contains("1")) {
            if (lensFacing.intValue() == 1) {
                // The reported facing is unboxed, so a camera without a `LENS_FACING` value would
                // throw.
                Integer facing = cameraManager.getCharacteristics("0").get(CameraCharacteristics.LENS_FACING);
                if (facing.intValue() == 1) {
                    selected = "1";
                }
            } else if (lensFacing.intValue() == 0) {
                Integer facing2 = cameraManager.getCharacteristics("1").get(CameraCharacteristics.LENS_FACING);
                if (facing2.intValue() == 0) {
                    selected = "0";
                }
            }
        }
        return selected;
    }
}
