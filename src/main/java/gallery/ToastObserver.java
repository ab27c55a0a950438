/*
 * Shows each message event as a long toast, using the context the fragment stored when it was
 * attached.
 */
package gallery;

import android.widget.Toast;

import androidx.lifecycle.Observer;

public final class ToastObserver implements Observer {
    public final GalleryFragment fragment;
    public ToastObserver(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String message = (String)obj;

        Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show();
    }
}
