/*
 * Shows a list of albums, each row with a cover loaded by Glide from the album's path, a name and
 * the count of its images. Rows are inflated once per view holder and filled in onBindViewHolder.
 * Each bind attaches a fresh AlbumClickListener that carries the bound position and posts the
 * tapped album to the GalleryViewModel's currentAlbum. The adapter keeps the caller's list
 * reference instead of a copy, so changes to that list appear only after the adapter is notified.
 */
package app.shop.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import gallery.Album;
import gallery.GalleryViewModel;
import tw.com.dordalor.android.plus.R;

public final class AlbumAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final List<Album> albums;
    /**
     * The view model that receives the chosen album; AlbumClickListener reaches its currentAlbum
     * through this field.
     */
    public final GalleryViewModel listener;

    public AlbumAdapter(Context context, List<Album> albums, GalleryViewModel listener) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;
        // The inflater comes from the context's system service, so context must be non-null when
        // the adapter is built.
        inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {
        // Passing parent gives the row its layout params, and false leaves adding the row to
        // RecyclerView.
        View view = inflater.inflate(R.layout.albums_list_item, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position
    ) {
        Glide.with(context).load(albums.get(position).path)
                .into(((AlbumViewHolder) holder).coverImage);
        // An album whose name is the marker "ALL_ALBUM_NAME" shows the localized all_photos
        // string; any other name is shown as stored.
        if ("ALL_ALBUM_NAME".equals(albums.get(position).name))
            ((AlbumViewHolder) holder).nameText.setText(R.string.all_photos);
        else
            ((AlbumViewHolder) holder).nameText.setText(albums.get(position).name);
        ((AlbumViewHolder) holder).sizeText.setText(String.valueOf(albums.get(position).images.size()));
        // A new listener is made on each bind because it captures the position, so a recycled
        // holder always gets the listener for the row it now shows.
        AlbumClickListener clickListener = new AlbumClickListener(this, position);
        ((AlbumViewHolder) holder).itemView.setOnClickListener(clickListener);
    }

    /***
      * =========================
      * Album View Holder Define
      * =========================
      */
    public final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final ImageView coverImage;
        public final TextView nameText;
        public final TextView sizeText;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.albums_cover);
            nameText = itemView.findViewById(R.id.albums_name);
            sizeText = itemView.findViewById(R.id.albums_size);
        }
    }
}
