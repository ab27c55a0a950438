/*
 * Shows navigation tabs from the tabs list, drawing the selected tab larger and bold with its
 * indicator visible. A full bind draws the tab and attaches a TabClickListener for its position. A
 * bind carrying payload 101, which TabClickListener sends for the old and new selection, only
 * redraws the tab. Selection lives in each NavigationTabData, so every bind reads it fresh. tabs
 * must be non-null whenever the RecyclerView counts items.
 */
package app.shop.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.NavigationTabData;

public final class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindTab(holder, position);

        TabClickListener clickListener = new TabClickListener(this, position);
        holder.tabView.setOnClickListener(clickListener);

    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload list means a full bind, so the click listener is replaced here; a
        // partial bind keeps the listener already set because notifyItemChanged does not move the
        // row.
        if (payloads.isEmpty()) {
            // ✅ **初次綁定**，更新所有 UI
            bindTab(holder, position);

            // ✅ **再設置 Listener，確保 position 是最新的**
            TabClickListener clickListener = new TabClickListener(this, position);
            holder.tabView.setOnClickListener(clickListener);
        } else {
            // ✅ 只處理該 payload 綁定
            for (Object payload : payloads) {
                // The payload is a boxed Integer, so equals(101) compares by value; any other
                // payload is ignored and the row keeps its look.
                if (payload.equals(101)) {
                    bindTab(holder, position);
                }
            }

        }



    }


    /**
     * 統一處理 Tab 綁定邏輯
     */
    public void bindTab(@NonNull TabViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // With a null list nothing is drawn, and the holder keeps what it showed for its previous
        // row.
        if (tabs == null)
            return;

        String name = tabs.get(position).getTabName();
        // A tab with a null name is skipped entirely, including its selected styling.
        if (name != null) {
            holder.nameText.setText(name);

            boolean b =  tabs.get(position).isSelected();
            if (b) {
                // Selected tabs use 16sp bold with the icon shown; unselected tabs use 15sp normal
                // with the icon INVISIBLE, which keeps its space so the text does not shift.
                holder.nameText.setTextSize(16);
                holder.nameText.setTypeface(null, Typeface.BOLD);
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setTextSize(15);
                holder.nameText.setTypeface(null, Typeface.NORMAL);
                holder.selectedIcon.setVisibility(View.INVISIBLE);
            }
            boolean isSelected = tabs.get(position).isSelected();
            // Setting the selected state also drives any state-list drawables on the tab view.
            holder.tabView.setSelected(isSelected);
        }
    }

    /**
     * data field
     */
    public final Context context;
    public List<NavigationTabData> tabs;

    /**
     * listener notified when a tab is selected
     */
    public TabSelectListener listener;
    /**
     * Interface used for listener pattern, connect adapter and its delegate
     */
    public interface TabSelectListener {
    }


    /**
     * constructor used to pass arguments
     */
    public TabAdapter(Context context) {
        this.context = context;
    }

    /**
     * =================================
     * Tab Adapter Override Functions
     * =================================
     */
    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = R.layout.navigation_tab_item_layout;
        // Inflated with the adapter's context rather than the parent's, so the row takes that
        // context's theme.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new TabViewHolder(view);
    }


}
