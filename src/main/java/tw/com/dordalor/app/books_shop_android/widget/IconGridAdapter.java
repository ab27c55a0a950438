/*
 * Shows classification entries as a grid of image tiles, loading each entry's picture with Glide,
 * centre-cropped, into the tile's icon view. Callers fill the public items list and notify the
 * adapter. A tile tap starts at the listener field and goes through the owning
 * ClassificationTabAdapter to its bannerAdapter. That adapter, as a NavigationFragment, receives
 * the tapped entry through onClassificationSelected.
 */
package tw.com.dordalor.app.books_shop_android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.NavigationFragment;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.ClassificationContentData;

public final class IconGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<ClassificationContentData> items = new ArrayList<>();
    public final Context context;
    public IconGridListener listener;

    public IconGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Marker type with no methods; the click handler only uses what is stored here to reach the
     * owning tab view holder after a cast.
     */
    public interface IconGridListener {

    }
    public final class IconViewHolder extends RecyclerView.ViewHolder {

        public final ImageView iconView ;

        public IconViewHolder(View view) {
            super(view);
            iconView =  view.findViewById(R.id.icon_iv);
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Null entries are skipped, so a recycled tile keeps its earlier image and click handler.
        final ClassificationContentData data = items.get(position);
        if (null != data) {
            IconViewHolder iconHolder = (IconViewHolder) holder;
            // CenterCrop scales the picture to fill the icon view and trims the overflow, so every
            // tile keeps the view's shape whatever the source aspect ratio.
            Glide.with(context).load(data.getClassificationPicData())
                    .apply(new RequestOptions().transform(new CenterCrop()))
                    .into(iconHolder.iconView);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both links are read at tap time; a null listener or a null bannerAdapter
                    // makes the tap do nothing.
                    IconGridListener sectionListener = listener;
                    if (null != sectionListener){
                        // The casts require the listener to be a GridTabViewHolder.IconClickBridge
                        // and the bannerAdapter to be a NavigationFragment; the bridge's owner
                        // leads to the tab adapter.
                        ClassificationTabAdapter.SectionListener adapterListener =
                                ((ClassificationTabAdapter.GridTabViewHolder.IconClickBridge) sectionListener).owner.adapter.bannerAdapter;
                        if (null != adapterListener) {
                            ((NavigationFragment) adapterListener).onClassificationSelected(data);
                        }
                    }
                }
            };
            iconHolder.itemView.setOnClickListener(clickListener);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.icon_grid_view_item_layout, parent, false);
        return new IconViewHolder(view);
    }
}
