package camera;

import androidx.lifecycle.k_2;
import androidx.lifecycle.m_2;

import tw.com.dordalor.app.books_shop_android.fragment.camera.CustomCameraView;

/**
 * Its callback only reads a constant and has no other effect.
 */
public final class CameraLifecycleObserver implements k_2 {
    @Override
    public final void d(m_2 owner, androidx.lifecycle.i_2.b_2 event) {
        int unused = CustomCameraView.DEFAULT_INDEX;
    }

}
