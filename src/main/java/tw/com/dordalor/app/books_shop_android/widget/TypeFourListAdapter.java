/*
 * Shows a vertical list of navigation tabs in which each row has a title and a nested two-column
 * grid of its classification labels. Each holder builds its nested grid and
 * ClassificationLabelAdapter once. Binding then swaps the label data and installs a
 * TypeFourLabelBridge as the nested label listener and a TypeFourTabClickListener on the title.
 * Those handlers look up labelListener and tabListener through the holder at tap time, so both
 * fields can be set after rows are bound.
 */
package tw.com.dordalor.app.books_shop_android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shop.ui.GridDividerItemDecoration;
import app.util2.UrlUtil;

import java.util.ArrayList;
import java.util.List;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.ClassificationContentData;
import tw.com.dordalor.app.books_shop_android.DataBean.NavigationClassificationTabData;

public final class TypeFourListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<NavigationClassificationTabData> items = new ArrayList<>();
    public TypeFourLabelListener labelListener;
    public TypeFourTabListener tabListener;
    public final Context context;

    public TypeFourListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Marker interfaces with no methods: the click handlers cast whatever is stored in
     * labelListener and tabListener to concrete bridge types.
     */
    public interface TypeFourLabelListener{

    }

    public interface TypeFourTabListener{

    }

    public final class TypeFourViewHolder extends RecyclerView.ViewHolder {

        // Owning adapter, read by the title and label click listeners
        final TypeFourListAdapter adapter = TypeFourListAdapter.this;
        public final TextView titleView;
        public final ClassificationLabelAdapter labelAdapter;

        public TypeFourViewHolder(View view) {
            super(view);
            titleView =  view.findViewById(R.id.type_four_list_title);
            LabelView labelView = view.findViewById(R.id.type_four_labels);
            RecyclerView tagList = view.findViewById(R.id.type_four_list_view);

            // Built once per holder, so recycled rows reuse this nested grid, its decoration and
            // its label adapter; adding the decoration during binding would stack one more on each
            // rebind.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            final int spanCount = 2;
            final boolean includeEdge = true;
            final int spacing = UrlUtil.dpToPx(context, 16f);
            final GridDividerItemDecoration decoration = new GridDividerItemDecoration(spanCount, spacing, includeEdge);
            tagList.setLayoutManager(gridLayoutManager);
            tagList.addItemDecoration(decoration);
            labelAdapter = new ClassificationLabelAdapter(context);
            tagList.setAdapter(labelAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final TypeFourViewHolder viewHolder = (TypeFourViewHolder) holder;
        final NavigationClassificationTabData data = items.get(position);
        if (null != data){
            String title = data.getTabName();
            // A null title leaves the title view's text and click handler from the row's previous
            // binding in place.
            if (null != title){
                TextView titleView = viewHolder.titleView;
                viewHolder.titleView.setText(title);
                titleView.setOnClickListener(new TypeFourTabClickListener(viewHolder, data));
            }
            // A new bridge on each bind ties the nested labels to this holder and replaces the
            // bridge from the row's previous binding.
            final TypeFourLabelBridge labelBridge = new TypeFourLabelBridge(viewHolder);
            ClassificationLabelAdapter labelAdapter = viewHolder.labelAdapter;
            labelAdapter.labelClickListener = labelBridge;
            final List<ClassificationContentData> tabData = data.getClassificationLabelData();
            // The entries are copied into the nested adapter's own list and then fully refreshed;
            // a null list leaves the previous row's labels showing.
            if (null != tabData){
                ArrayList<ClassificationContentData> items = labelAdapter.items;
                items.clear();
                items.addAll(tabData);
                labelAdapter.notifyDataSetChanged();
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.type_four_list_item_layout, parent, false);
        return new TypeFourViewHolder(view);
    }
}
