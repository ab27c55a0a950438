/*
 * Receives album lists from the repository stream, sorts each list in place by image count,
 * largest first, through Album.compareTo, and posts it to the view model's albumsLiveData.
 */
package gallery;

import java.util.Collections;
import java.util.List;

import io.reactivex.observers.DisposableObserver;

public final class AlbumListSubscriber extends DisposableObserver {

    public final GalleryViewModel viewModel;

    public AlbumListSubscriber(GalleryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onNext(Object obj) {
        List<Album> albums = (List<Album>) obj;
        Collections.sort(albums);
        viewModel.albumsLiveData.postValue(albums);
    }

    @Override
    public final void onError(Throwable ex) {

    }

    @Override
    public final void onComplete() {

    }
}
