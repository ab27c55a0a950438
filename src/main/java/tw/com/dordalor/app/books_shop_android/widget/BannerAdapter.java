/*
 * Shows a list of classification entries, each as a title above a center-cropped image, and
 * reports taps on a whole row. The banner section of ClassificationTabAdapter fills items directly
 * and then notifies this adapter. onCreateViewHolder inflates one row layout, and onBindViewHolder
 * reads the entry at each position, loads its picture through Glide and installs a click listener
 * that passes the bound entry to clickListener.
 */
package tw.com.dordalor.app.books_shop_android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.ClassificationContentData;

public final class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
     /**
      * Raw list of ClassificationContentData entries. onBindViewHolder casts every element to that
      * class, so an element of any other type fails there. Owners replace the contents and must
      * then notify the adapter, as LinearTabViewHolder's bind path does.
      */
     public final ArrayList items = new ArrayList();
     public final Context context;
     /**
      * Read when a tap happens, not when a row is bound, so assigning it after rows are shown
      * still takes effect. While it is null, taps do nothing.
      */
     public BannerClickListener clickListener;

    public BannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = this.context;
        View view = LayoutInflater.from(context).inflate(R.layout.banner_grid_view_item_layout, viewGroup, false);
        return new BannerViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        // A null entry is allowed and skips the rest of binding for this row.
        final ClassificationContentData data = (ClassificationContentData) items.get(position);

        if (data != null) {
            BannerViewHolder bannerVh = (BannerViewHolder)viewHolder;
            bannerVh.bannerTitle.setText(data.getTabName());
            Log.e("jordan", "data:" + data.getClassificationPicData());
            // Glide loads the entry's picture data with this adapter's context and applies a
            // CenterCrop transform, so the image fills the view and the overflow is cut off.
            RequestBuilder<Drawable> request = Glide.with(this.context).load(data.getClassificationPicData());

            CenterCrop transformation = new CenterCrop();
            RequestOptions options = new RequestOptions().transform(transformation);
            RequestBuilder<Drawable> r = request.apply(options);

            r.into(bannerVh.bannerImage);

            // The listener captures this position's entry and is replaced on every bind, so a
            // recycled row reports the entry it now shows rather than an earlier one.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (BannerAdapter.this.clickListener != null) {
                        BannerAdapter.BannerClickListener clickListener = BannerAdapter.this.clickListener;
                        clickListener.onClassificationSelected(data);
                    }
                }
            };
            bannerVh.itemView.setOnClickListener(listener);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final class BannerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView bannerImage;
        public final TextView bannerTitle;

        public BannerViewHolder(View view) {
            super(view);
            bannerImage = view.findViewById(R.id.banner_iv);
            bannerTitle = view.findViewById(R.id.banner_title);
        }
    }

    public interface BannerClickListener {
        void onClassificationSelected(ClassificationContentData category);
    }
}
