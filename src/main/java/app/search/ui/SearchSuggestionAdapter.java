/*
 * Shows real-time search suggestions, using each item's type as the view type. Flagship-store
 * items get a picture-and-name layout; every other type, including recommender items, shares the
 * text layout, where recommender items show their category names and the rest an approximate
 * result count. Every row's tap goes to AutoSearchItemClickListener, which reads items and
 * listener from this adapter at tap time, so the listener must be the SearchFragment before rows
 * can be tapped.
 */
package app.search.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

import app.shop.DeepLinkActivity;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.RealTimeSearchResponse;

public final class SearchSuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Null until assigned, counted as zero rows; the list is read directly, so assigning a new one
     * needs a notify call.
     */
    public List<RealTimeSearchResponse.RealTimeSearchResponseBody.SearchKeywordsItem> items;
    public SuggestionClickListener listener;

    public SearchSuggestionAdapter(DeepLinkActivity deepLinkActivity) {
        this.context = deepLinkActivity;
        this.items = null;
    }

    @Override
    public final int getItemCount() {
        List<RealTimeSearchResponse.RealTimeSearchResponseBody.SearchKeywordsItem> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // The item type is unboxed here, so an item with no type throws; the value picks the
        // layout in onCreateViewHolder.
        return this.items.get(position).getItemType().intValue();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String resultNum;
        TextView autoCatText;
        // The branch must match onCreateViewHolder: only the flagship type was given a
        // FlagShipViewHolder, so the casts below hold as long as the view type came from
        // getItemViewType.
        if (this.items.get(position).getItemType().intValue() == RealTimeSearchResponse.FLAG_SHIP_STORES_ITEM) {
            // Glide loads the store picture into the row's image; the store name goes into the
            // text set after the branches.
            RequestBuilder<Drawable> requestBuilder = Glide.with(holder.itemView.getContext()).load(this.items.get(position).getPic_url());
            FlagShipViewHolder flagShipViewHolder = (FlagShipViewHolder) holder;
            requestBuilder.into(flagShipViewHolder.flagShipPic);
            resultNum = this.items.get(position).getKeyword();
            autoCatText = flagShipViewHolder.flagShipText;

        } else if (this.items.get(position).getItemType().intValue() == RealTimeSearchResponse.RECOMMENDER_ITEM) {
            AutoSearchViewHolder autoSearchViewHolder = (AutoSearchViewHolder) holder;
            autoCatText = autoSearchViewHolder.autoCatText;
            // The category line is set visible for recommender rows; the other text branch leaves
            // its visibility as it is.
            autoCatText.setVisibility(View.VISIBLE);
            String keyword = this.items.get(position).getKeyword();
            autoSearchViewHolder.autoSearchText.setText(keyword);
            // The second line is the category names wrapped in a fixed leading and trailing
            // phrase.
            StringBuilder builder = new StringBuilder("\u5728 ");
            builder.append(this.items.get(position).getCatNames());
            resultNum = builder.append(" \u641c\u5c0b").toString();
        }
        else {
            AutoSearchViewHolder autoSearchViewHolder = (AutoSearchViewHolder) holder;
            String keyword = this.items.get(position).getKeyword();
            autoSearchViewHolder.autoSearchText.setText(keyword);
            StringBuilder builder = new StringBuilder("\u7d04");
            builder.append(String.valueOf(this.items.get(position).getResultNum()));
            autoCatText = autoSearchViewHolder.autoCatText;
            resultNum = builder.append("\u5546\u54c1").toString();
        }
        // Each branch leaves the view for the second text and its string in these two locals, set
        // here once.
        autoCatText.setText(resultNum);
        // A new listener per bind; the tapped position is read when the row is tapped.
        holder.itemView.setOnClickListener(new AutoSearchItemClickListener(this, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int VIEWTYPE) {
        Context from = this.context;
        // Only the flagship type gets its own layout; all other view types fall through to the
        // text layout.
        if (VIEWTYPE == RealTimeSearchResponse.FLAG_SHIP_STORES_ITEM) {
            View inflate = LayoutInflater.from(from).inflate(R.layout.flag_ship_item_layout, recyclerView, false);
            return new FlagShipViewHolder(inflate);
        }
        View inflate2 = LayoutInflater.from(from).inflate(R.layout.auto_search_item, recyclerView, false);
        return new AutoSearchViewHolder(inflate2);
    }

    public final class FlagShipViewHolder extends RecyclerView.ViewHolder {
        public final TextView flagShipText;
        public final ImageView flagShipPic;

        public FlagShipViewHolder(View view1) {
            super(view1);
            this.flagShipPic = (ImageView) view1.findViewById(R.id.flag_ship_pic);
            this.flagShipText = (TextView) view1.findViewById(R.id.flag_ship_tx);
            TextView gotoFlagShipText = (TextView) view1.findViewById(R.id.goto_flag_ship_tx);
        }
    }

    public final class AutoSearchViewHolder extends RecyclerView.ViewHolder {
        public final TextView autoSearchText;
        public final TextView autoCatText;

        public AutoSearchViewHolder(View view1) {
            super(view1);
            autoSearchText = (TextView) view1.findViewById(R.id.auto_search_tx);
            autoCatText   = (TextView) view1.findViewById(R.id.auto_cat_tx);
        }
    }

    public interface SuggestionClickListener {

    }
}
