/*
 * Lays out a classification page as a list of sections, one per entry in tabs. Each entry's item
 * type picks one of four section kinds: an icon grid, labels above a two-column label grid, a
 * nested list of sub-sections, or a banner list. getItemViewType passes the entry's type to
 * onCreateViewHolder, which builds the matching holder with its own inner RecyclerView, layout
 * manager, spacing decoration and nested adapter. onBindViewHolder then picks a branch by holder
 * class and copies the entry's level-3 data into that nested adapter. Taps in the label,
 * label-grid and banner sections go to the bannerAdapter field, cast to NavigationFragment, and
 * are ignored while that field is null.
 */
package tw.com.dordalor.app.books_shop_android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shop.ui.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.navigation.NavigationFragment;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.ClassificationContentData;
import tw.com.dordalor.app.books_shop_android.DataBean.NavigationClassificationTabData;
import app.util2.UrlUtil;

public final class ClassificationTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
     /**
      * Backing list read by getItemCount, getItemViewType and every bind, always by position.
      * Callers that change it must notify the adapter themselves.
      */
     public List<NavigationClassificationTabData> tabs = new ArrayList<>();
     public final Context context;
     public TabSelectListener tabSelectListener;
     /**
      * Receives classification taps from the nested label views, label grids and banner lists.
      * Every forwarding site casts it to NavigationFragment, so any object assigned here that is
      * not one fails with a ClassCastException on the first tap.
      */
     public SectionListener bannerAdapter;

    /**
     * The id is just the adapter position, so an entry that moves takes the id of its new slot.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    public ClassificationTabAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = this.context;
        View view;
        // 1: icon grid, 3: labels with grid, 4: nested list, anything else: banner list
        switch (i) {
            // Type 1 and the default case share type_two_three_view_layout, and types 3 and 4
            // share type_one_view_layout. The holder class, not the layout, decides how each
            // section is wired. Example: an entry whose getItemType returns 2 falls to the default
            // case and gets a banner list.
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.type_two_three_view_layout, viewGroup, false);
                return new GridTabViewHolder(view, context);
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.type_one_view_layout, viewGroup, false);
                return new LabelTabViewHolder(view, context);
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.type_one_view_layout, viewGroup, false);
                return new PlainTabViewHolder(view, context);
            default:
                view = LayoutInflater.from(context).inflate(R.layout.type_two_three_view_layout, viewGroup, false);
                return new LinearTabViewHolder(view, context);
        }
    }

    /**
     * Dispatches on the holder's class rather than on the view type. Each branch therefore relies
     * on onCreateViewHolder having built the holder from this same position's item type.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) final int position) {
        if (viewHolder instanceof LabelTabViewHolder) {
            LabelTabViewHolder vh = (LabelTabViewHolder) viewHolder;

            // Nothing is bound unless both the entry and its tab name are non-null, and the name's
            // click handler is attached only in that case.
            final NavigationClassificationTabData tabData = (NavigationClassificationTabData) tabs.get(position);
            if (tabData != null) {
                String tabName = tabData.getTabName();
                if (tabName != null) {
                    vh.tabName.setText(tabName);
                    vh.tabName.setOnClickListener(new TabDataClickListener(vh, tabData));

                    // Only the first level-3 entry supplies data: its special labels fill the
                    // label view and its label data fills the two-column grid. Example: with three
                    // level-3 entries, entries 1 and 2 are not shown by this section.
                    if (tabData.getLevel3Data().size() > 0) {
                        List classificationSpecialLabelData = ((NavigationClassificationTabData) tabData.getLevel3Data().get(0)).getClassificationSpecialLabelData();
                        final ClassificationTabNameProvider provider = new ClassificationTabNameProvider();
                        vh.labelView.setLabels(classificationSpecialLabelData, provider);
                    }

                    if (tabData.getLevel3Data().size() > 0) {
                        List labelData = ((NavigationClassificationTabData) tabData.getLevel3Data().get(0)).getClassificationLabelData();

                        ClassificationLabelAdapter adapter = vh.labelAdapter;
                        if (labelData != null) {
                            // Clearing before adding is needed because holders are recycled.
                            // Without it, a reused holder would append this tab's labels to those
                            // of the tab it showed last. A null list leaves the earlier contents
                            // in place.
                            adapter.items.clear();
                            adapter.items.addAll(labelData);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else if (viewHolder instanceof GridTabViewHolder) {
            GridTabViewHolder vh = (GridTabViewHolder) viewHolder;

            final NavigationClassificationTabData data = this.tabs.get(position);
            if (data != null) {
                String tabName = data.getTabName();
                // Unlike the label branch, this click handler is attached before the name check,
                // so a tab with a null name still gets one.
                vh.tabName.setOnClickListener(new TabSelectClickListener(vh, data));

                if (tabName != null) {
                    vh.tabName.setText(tabName);

                    // As in the label branch, the icon grid shows only the first level-3 entry's
                    // label data, replacing its contents and then notifying.
                    if (data.getLevel3Data().size() > 0) {
                        List gridData = ((NavigationClassificationTabData) data.getLevel3Data().get(0)).getClassificationLabelData();

                        IconGridAdapter adapter = vh.gridAdapter;
                        if (gridData != null) {
                            adapter.items.clear();
                            adapter.items.addAll(gridData);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else if (viewHolder instanceof LinearTabViewHolder) {
            LinearTabViewHolder vh = (LinearTabViewHolder) viewHolder;

            final NavigationClassificationTabData data = this.tabs.get(position);
            if (data != null) {
                String tabName = data.getTabName();

                if (tabName != null) {
                    vh.tabName.setText(tabName);

                    // The banner list also takes only the first level-3 entry's label data. This
                    // branch attaches no click handler to the tab name.
                    if (data.getLevel3Data().size() > 0) {
                        List bannerData = ((NavigationClassificationTabData) data.getLevel3Data().get(0)).getClassificationLabelData();

                        BannerAdapter bannerAdapter = vh.bannerAdapter;
                        if (bannerData != null) {
                            bannerAdapter.items.clear();
                            bannerAdapter.items.addAll(bannerData);
                            bannerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else if (viewHolder instanceof PlainTabViewHolder) {
            PlainTabViewHolder vh = (PlainTabViewHolder) viewHolder;

            final NavigationClassificationTabData data = this.tabs.get(position);
            if (data != null) {
                String tabName = data.getTabName();

                if (tabName != null) {
                    vh.tabName.setText(tabName);
                }

                // This branch passes the whole level-3 list to the nested list, not only its first
                // entry, and it does so even when the tab name is null.
                if (data.getLevel3Data() != null) {
                    List<NavigationClassificationTabData> datas = data.getLevel3Data();

                    TypeFourListAdapter adapter = vh.tabAdapter;
                    if (datas != null) {
                        adapter.items.clear();
                        adapter.items.addAll(datas);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    /**
     * Section for item type 4: a vertical list of sub-sections inside the shared type_one layout.
     * Title taps and label taps of that list go through the two bridge classes below.
     */
    public final class PlainTabViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter, read by the nested list's click bridges
        public final ClassificationTabAdapter adapter = ClassificationTabAdapter.this;
        public final TextView tabName;
        public final TypeFourListAdapter tabAdapter;

        public PlainTabViewHolder(View view, Context context) {
            super(view);

            LinearLayoutManager layoutManager;
            GridDividerItemDecoration itemDecoration;


            tabName = view.findViewById(R.id.classification_tab_name);
            RecyclerView recycleView = view.findViewById(R.id.type_one_gridview);
            LabelView labelView = view.findViewById(R.id.type_one_labels);
            // The label strip is part of the shared layout but is used only by LabelTabViewHolder.
            // Setting it to GONE here takes it out of the layout.
            labelView.setVisibility(View.GONE);

            // The layout manager and decoration are set once, in the constructor. Adding the
            // decoration during bind would stack one more decoration on every rebind.
            layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            itemDecoration = new GridDividerItemDecoration(1, UrlUtil.dpToPx(context, 17.0f), false);
            recycleView.setLayoutManager(layoutManager);
            recycleView.addItemDecoration(itemDecoration);

            tabAdapter = new TypeFourListAdapter(context);

            TypeFourListAdapter.TypeFourTabListener listener = new TitleClickBridge();
            tabAdapter.tabListener = listener;

            TypeFourListAdapter.TypeFourLabelListener labelListener = new LabelClickBridge();
            tabAdapter.labelListener = labelListener;

            recycleView.setAdapter(tabAdapter);
        }

        // Row-title taps of the nested list reach this holder's adapter through owner.
        public final class TitleClickBridge implements TypeFourListAdapter.TypeFourTabListener {
            public final PlainTabViewHolder owner = PlainTabViewHolder.this;
        }

        // Label taps of the nested list reach this holder's adapter through owner.
        public final class LabelClickBridge implements TypeFourListAdapter.TypeFourLabelListener {
            public final PlainTabViewHolder owner = PlainTabViewHolder.this;
        }
    }

    /**
     * Section for item type 3: a label strip above a two-column grid of labels. Both forward their
     * taps to the section listener.
     */
    public final class LabelTabViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter, read by TabDataClickListener
        public final ClassificationTabAdapter adapter = ClassificationTabAdapter.this;
        public final TextView tabName;
        public final LabelView labelView;
        public final ClassificationLabelAdapter labelAdapter;

        public LabelTabViewHolder(View view, Context context) {
            super(view);

            labelView = view.findViewById(R.id.type_one_labels);

            LabelView.OnLabelClickListener clickListener = new LabelView.OnLabelClickListener() {
                @Override
                public final void onLabelClick(int position, Object data) {
                    // Label data arrives typed only as Object. Any value that is not a
                    // ClassificationContentData is dropped without a callback.
                    if (data instanceof ClassificationContentData) {
                        SectionListener sectionListener = ClassificationTabAdapter.this.bannerAdapter;
                        if (sectionListener != null) {
                            ClassificationContentData classificationContentData = (ClassificationContentData) data;
                            // The section listener is the hosting navigation screen
                            ((NavigationFragment) sectionListener).onClassificationSelected(classificationContentData);
                        }
                    }
                }
            };
            labelView.setOnLabelClickListener(clickListener);

            tabName = view.findViewById(R.id.classification_tab_name);

            RecyclerView recyclerView = view.findViewById(R.id.type_one_gridview);

            labelAdapter = new ClassificationLabelAdapter(context);

            ClassificationLabelAdapter.OnLabelClickListener listener = new ClassificationLabelAdapter.OnLabelClickListener() {
                @Override
                public final void onLabelClick(ClassificationContentData data, int position) {
                    // The listener is looked up at tap time, so the host can be assigned after
                    // holders exist. While it is null, the tap is ignored.
                    SectionListener sectionListener = ClassificationTabAdapter.this.bannerAdapter;
                    if (sectionListener != null) {
                        ((NavigationFragment) sectionListener).onClassificationSelected(data);
                    }
                }
            };
            labelAdapter.labelClickListener = listener;

            // The layout manager and GridDividerItemDecoration both receive this span count.
            // Changing one without the other would give them different column counts.
            int gridSpanCount = 2;
            GridLayoutManager layoutManager = new GridLayoutManager(context, gridSpanCount);
            GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(gridSpanCount, UrlUtil.dpToPx(context, 16.0f), true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(itemDecoration);

            recyclerView.setAdapter(labelAdapter);
        }
    }

    /**
     * Section for item type 1: a three-column icon grid under the tab name. Icon taps go through
     * IconClickBridge.
     */
    public final class GridTabViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter, read by TabSelectClickListener and IconClickBridge
        public final ClassificationTabAdapter adapter = ClassificationTabAdapter.this;
        public final TextView tabName;
        public final IconGridAdapter gridAdapter;

        public GridTabViewHolder(View view, Context context) {
            super(view);

            tabName = view.findViewById(R.id.classification_tab_name);

            RecyclerView recyclerView = view.findViewById(R.id.type_two_three_rc_view);
            Button button = view.findViewById(R.id.see_more_tx);

            // Three columns, shared by the grid layout manager and its GridDividerItemDecoration.
            int gridSpanCount = 3;
            GridLayoutManager layoutManager = new GridLayoutManager(context, gridSpanCount);
            GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(gridSpanCount, UrlUtil.dpToPx(context, 16.0f), false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(itemDecoration);

            gridAdapter = new IconGridAdapter(context);

            IconGridAdapter.IconGridListener listener = new IconClickBridge();
            gridAdapter.listener = listener;

            recyclerView.setAdapter(gridAdapter);
        }

        // Icon taps reach this holder's adapter through owner.
        public final class IconClickBridge implements IconGridAdapter.IconGridListener {
            public final GridTabViewHolder owner = GridTabViewHolder.this;
        }
    }

    /**
     * Section for the default item type: a vertical list of banners whose taps go to the section
     * listener through the bannerAdapter field.
     */
    public final class LinearTabViewHolder extends RecyclerView.ViewHolder {
        public final TextView tabName;
        public final BannerAdapter bannerAdapter;

        public LinearTabViewHolder(View view, Context context) {
            super(view);

            tabName = view.findViewById(R.id.classification_tab_name);

            RecyclerView recyclerView = view.findViewById(R.id.type_two_three_rc_view);
            Button button = view.findViewById(R.id.see_more_tx);
            // INVISIBLE hides the button but keeps the space it takes in the shared layout, unlike
            // GONE.
            button.setVisibility(View.INVISIBLE);


            int gridSpanCount = 1;
            // The value 1 is passed as the LinearLayoutManager orientation, where it equals
            // RecyclerView.VERTICAL, and also as the decoration's span count.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, gridSpanCount, false);
            GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(gridSpanCount, UrlUtil.dpToPx(context, 17.0f), false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(itemDecoration);

            bannerAdapter = new BannerAdapter(context);

            BannerAdapter.BannerClickListener listener = new BannerAdapter.BannerClickListener() {
                @Override
                public void onClassificationSelected(ClassificationContentData category) {
                    SectionListener sectionListener = ClassificationTabAdapter.this.bannerAdapter;
                    if (sectionListener != null) {
                        ((NavigationFragment) sectionListener).onClassificationSelected(category);
                    }
                }
            };
            bannerAdapter.clickListener = listener;

            recyclerView.setAdapter(bannerAdapter);
        }
    }

    @Override
    public final int getItemCount() {
        return tabs.size();
    }

    /**
     * Returns the entry's own item type, which onCreateViewHolder maps to a holder class. The
     * entry at this position must not be null, because getItemType is called on it directly.
     */
    @Override
    public final int getItemViewType(int position) {
        return tabs.get(position).getItemType();
    }

    public interface SectionListener {
    }

    public interface TabSelectListener {
    }
}
