/*
 * Responds to a change of current album: it sets the header title, closes the album panel and
 * points the photo grid at the album, reusing the existing PhotoAdapter when there is one.
 */
package gallery;

import androidx.lifecycle.Observer;

import app.shop.ui.PhotoAdapter;

import tw.com.dordalor.android.plus.R;

public final class AlbumTitleObserver implements Observer {

    public final GalleryFragment fragment;

    public AlbumTitleObserver(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Album album = (Album) obj;
        if (album != null) {
            String name = album.name;
            // The key ALL_ALBUM_NAME, which the repository uses for the combined album, shows a
            // localized label instead of the raw key.
            if ("ALL_ALBUM_NAME".equals(name)) {
                fragment.titleView.setText(R.string.all_photos);
            } else {
                fragment.titleView.setText(name);
            }

            int mode = GalleryFragment.DEFAULT_MODE;
            fragment.collapseAlbums();

            if (fragment.galleryAdapter == null) {
                fragment.galleryAdapter = new PhotoAdapter(fragment.context, album);
                fragment.galleryAdapter.listener = fragment;
                fragment.galleryRecycler.setAdapter(fragment.galleryAdapter);
            } else {
                fragment.galleryAdapter.photos = album;
                fragment.galleryAdapter.notifyDataSetChanged();
            }
        }
    }
}
