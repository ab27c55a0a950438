/*
 * Shows the fragment's progress indicator when the loading event becomes true and dismisses it
 * when it becomes false.
 */
package gallery;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer {
    public final GalleryFragment fragment;
    public LoadingObserver(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean isLoading = (Boolean) obj;
        if (isLoading) {
            fragment.showProgress();
        } else {
            fragment.dismissProgress();
        }
    }
}
