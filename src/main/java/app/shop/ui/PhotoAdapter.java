/*
 * Shows the images of one Album as thumbnails loaded by Glide from each image's uri. photos is
 * read for every count, id and bind, so it must be non-null before the RecyclerView queries the
 * adapter. Assigning a new Album shows only after the adapter is notified. Each bind attaches a
 * PhotoClickListener for its position, which uses the listener field to start a photo search.
 */
package app.shop.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import gallery.Album;
import gallery.GalleryView;
import tw.com.dordalor.android.plus.R;

public final class PhotoAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    public Album photos;
    /**
     * Must be set, and be a GalleryFragment, for taps to do anything; PhotoClickListener returns
     * early while it is null and casts it otherwise.
     */
    public GalleryView listener;

    @Override
    public int getItemCount() {
        return photos.images.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the images' modification times; RecyclerView uses them only when stable ids
        // are turned on.
        return photos.images.get(position).dateModified;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {
        // Passing parent gives the cell its layout params, and false leaves adding it to
        // RecyclerView.
        View view = inflater.inflate(R.layout.photo_select_item, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position
    ) {
        // The click listener goes on the image view, not the whole row, and a new one on each bind
        // carries the current position.
        Uri imageUri = photos.images.get(position).uri;
        Glide.with(context)
                .load(imageUri)
                .into(((PhotoViewHolder) holder).imageView);
        ((PhotoViewHolder) holder).imageView.setOnClickListener(
                new PhotoClickListener(this, position)
        );
    }

    /***
     * ====================================
     * Photo View Holder Define
     * ====================================
     */
    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_photo);
        }
    }

    /***
     * =============================================
     * (Activity || Fragment) To Adapter Connections
     * =============================================
     */
    public PhotoAdapter(Context context, Album photos) {
        this.context = context;
        this.photos = photos;
        // The inflater is fetched once from context and reused for every holder.
        inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }


}
