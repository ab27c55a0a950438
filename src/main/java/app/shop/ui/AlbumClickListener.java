/*
 * Click handler for one album row that posts the album at its stored position to the view model's
 * currentAlbum.
 */
package app.shop.ui;

import android.view.View;

public final class AlbumClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final int position;

    public AlbumClickListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.currentAlbum.postValue(adapter.albums.get(position));
    }
}
