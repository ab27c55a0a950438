/*
 * Click handler whose branch is fixed by the type given at construction; target is cast to the
 * matching class on each click. Type 0 toggles the camera lens facing between 0 and 1 and rebinds
 * the camera so the new facing applies. Any other type puts a ScanHistoryFragment in the container
 * panel and records the step on the back stack.
 */
package camera;

import android.view.View;

import androidx.camera.view.CameraXModule;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;
import java.util.Set;

import app.fragment.ScanHistoryFragment;
import barcode.BarcodeFragment;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.fragment.camera.CustomCameraView;

/**
 * Same dispatch as SwitchClickListener: type 0 expects a CustomCameraView, any other type a
 * BarcodeFragment.
 */
public final class ModeClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {

                // A target of the wrong class throws ClassCastException here, at click time rather
                // than at construction.
                CameraXModule cameraXModule = ((CustomCameraView) target).previewView.mCameraModule;

                // Switch between the two available lens facings
                Set<Integer> possibleModes = cameraXModule.getAvailableCameraLensFacing();
                // With no lens available the click changes nothing.
                if (possibleModes.isEmpty()) {
                    return;
                }
                Integer newMode;
                if (cameraXModule.mCameraLensFacing == null) {
                    // With no facing chosen yet, the first available one is taken; the set's
                    // iteration order decides which.
                    newMode = possibleModes.iterator().next();
                } else if (cameraXModule.mCameraLensFacing == 1 && possibleModes.contains(0)) {
                    newMode = 0;
                } else if (cameraXModule.mCameraLensFacing == 0 && possibleModes.contains(1)) {
                    newMode = 1;
                } else {
                    // Reached when the other facing isn't available or the current one is neither
                    // 0 nor 1, so the click is ignored.
                    return;
                }
                if (!Objects.equals(cameraXModule.mCameraLensFacing, newMode)) {
                    cameraXModule.mCameraLensFacing = newMode;
                    // Rebinding applies the new facing; without a current lifecycle the new value
                    // is only stored.
                    if (cameraXModule.mCurrentLifecycle != null) {
                        cameraXModule.bindToLifecycle(cameraXModule.mCurrentLifecycle);
                    }
                }

                break;
            }

            default: {
                BarcodeFragment fragment = (BarcodeFragment) target;
                int defaultIndex = BarcodeFragment.DEFAULT_INDEX;
                FragmentManager fragmentManager = fragment.getParentFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Replace removes whatever is in container_panel, and addToBackStack lets Back
                // undo the swap.
                transaction.replace(R.id.container_panel, new ScanHistoryFragment(), "e0");
                transaction.addToBackStack("e");
                transaction.commit();
            }
        }

    }

    public ModeClickListener(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }
}
