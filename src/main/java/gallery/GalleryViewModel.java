package gallery;

import android.app.Application;

import androidx.lifecycle.s_2;

import app.shop.AppViewModel;

import java.util.List;

/**
 * Holds the LiveData shared by the gallery observers. disposables collects the subscriptions that
 * GalleryFragment.G() disposes.
 */
public final class GalleryViewModel extends AppViewModel {
    public final s_2<List<Album>> albumsLiveData = new s_2<>();
    public final s_2<Album> selectedAlbum = new s_2<>();

    public final vc.a_2 disposables = new vc.a_2();

    public final s_2<Album> currentAlbum = new s_2<>();

    public final s_2<ImageItem> selectedImage = new s_2<>();

    public final GalleryRepository repository;

    public GalleryViewModel(Application application) {
        super(application);
        // Each view model owns its own repository and album map.
        repository = new GalleryRepository(application);
    }
}
