/*
 * Receives the view lifecycle events of CameraFragment, which registers it only when camera
 * permission was already granted at view creation.
 */
package camera;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import tw.com.dordalor.app.books_shop_android.fragment.camera.CustomCameraView;

public final class CameraLifecycleObserver implements LifecycleEventObserver {
    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        int unused = CustomCameraView.DEFAULT_INDEX;
    }

}
