package gallery;

import java.util.Collections;
import java.util.List;

public final class AlbumListSubscriber extends jd.a_2 {

    public final GalleryViewModel viewModel;

    public AlbumListSubscriber(GalleryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void b(Object obj) {
        List<Album> albums = (List<Album>) obj;
        // Sorts the list in place with Album.compareTo, largest album first, before posting it.
        Collections.sort(albums);
        viewModel.albumsLiveData.k(albums);
    }

    /**
     * Errors and completion produce no action.
     */
    @Override
    public final void onError(Throwable ex) {

    }

    @Override
    public final void a() {

    }
}
