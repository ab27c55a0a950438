/*
 * Holds the gallery screen's LiveData, its repository and one CompositeDisposable for all
 * background subscriptions. albumsLiveData here is the LiveData that AlbumListSubscriber posts
 * sorted lists into, separate from the repository's stream of the same name.
 */
package gallery;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.shop.AppViewModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public final class GalleryViewModel extends AppViewModel {
    public final MutableLiveData<List<Album>> albumsLiveData = new MutableLiveData<>();
    public final MutableLiveData<Album> selectedAlbum = new MutableLiveData<>();

    public final CompositeDisposable disposables = new CompositeDisposable();

    public final MutableLiveData<Album> currentAlbum = new MutableLiveData<>();

    public final MutableLiveData<ImageItem> selectedImage = new MutableLiveData<>();

    public final GalleryRepository repository;

    public GalleryViewModel(Application application) {
        super(application);
        repository = new GalleryRepository(application);
    }
}
