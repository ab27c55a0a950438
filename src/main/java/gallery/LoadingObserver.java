package gallery;

import androidx.lifecycle.t_2;

public final class LoadingObserver implements t_2 {
    public final GalleryFragment fragment;
    public LoadingObserver(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void j(Object obj) {
        // The value must be non-null, since unboxing null throws.
        boolean isLoading = (Boolean) obj;
        if (isLoading) {
            fragment.showProgress();
        } else {
            fragment.dismissProgress();
        }
    }
}
