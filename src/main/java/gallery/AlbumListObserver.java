/*
 * Copies each non-null album list from the view model into the fragment's albumList, which onClick
 * later uses to build the album adapter.
 */
package gallery;

import androidx.lifecycle.Observer;

import java.util.List;

public final class AlbumListObserver implements Observer {
    public final GalleryFragment fragment;

    public AlbumListObserver(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        List<Album> albums = (List<Album>) obj;
        if (albums != null) {
            fragment.albumList = albums;
        }
    }
}
