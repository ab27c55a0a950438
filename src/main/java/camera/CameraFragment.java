/*
 * Hosts the custom camera screen as one shared fragment. onAttach stores the context, onCreate
 * keeps the screen on and asks for camera permission, and onCreateView inflates the layout, binds
 * the camera module to the view lifecycle when permission is already held, and wires the success
 * and back listeners. A confirmed photo path flows from CustomCameraView through
 * CameraEventListener to photoCallback, which callers assign directly.
 */
package camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import app.fragment.BaseFragment;
import app.shop.FragmentClickListener;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.fragment.camera.CustomCameraView;

public class CameraFragment extends BaseFragment {

    /**
     * Written by getInstance and cleared by onDestroy; it holds at most one fragment at a time.
     */
    public static CameraFragment instance = null;

    public CustomCameraView cameraView;
    public Context context;
    public PhotoCallback photoCallback;

    /**
     * Lazily creates one shared fragment; every later call returns that same object.
     * A destroyed fragment is dropped, and the next call creates a new one.
     */
    public static CameraFragment getInstance() {
        if (instance == null) {
            instance = new CameraFragment();
        }
        return instance;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Log.d("b", "lifecycle onAttach()");
        // Stored for the permission check in onCreateView, which runs after onAttach.
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("b", "lifecycle onCreate()");
        // The flag goes on the activity's window, not on this fragment's view.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1; the grant result goes to the activity. The camera is bound only if
            // the permission is already held when onCreateView runs.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_photo_layout, container, false);

        cameraView = view.findViewById(R.id.custom_camera_view);
        // The view's lifecycle rather than the fragment's, so the camera is tied to the inflated
        // view and not to the fragment object.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // Bind the camera to the view lifecycle only when the permission is already granted
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraView.previewView.mCameraModule.bindToLifecycle(lifecycleOwner);
            lifecycleOwner.getLifecycle().addObserver(new CameraLifecycleObserver());
        }
        cameraView.setCustomCameraListener(new CameraEventListener(this));
        cameraView.setBackClickListener(new FragmentClickListener(2, this));

        return view;
    }

    @Override
    public final void loadUrl(boolean b) {

    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the slot only if it still points to this fragment, so destroying an older
        // fragment can't drop a newer shared one.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Receives the absolute path that CameraCallbackBinder.confirm reports through
     * CameraEventListener.
     */
    public interface PhotoCallback {
        void onPhotoTaken(String path);
    }
}
