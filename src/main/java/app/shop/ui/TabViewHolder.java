package app.shop.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tw.com.dordalor.android.plus.R;

/**
 * One row of the side-menu tab list: the whole row takes the click and the selected state, the
 * name shows the tab title and the icon marks the selected tab.
 */
public final class TabViewHolder extends RecyclerView.ViewHolder {
    public final View tabView;
    public final TextView nameText;
    public final View selectedIcon;

    public TabViewHolder(View view) {
        super(view);
        tabView = view;
        nameText = view.findViewById(R.id.tab_name_text);
        selectedIcon = view.findViewById(R.id.tab_selected_icon);
    }
}
