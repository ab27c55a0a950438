/*
 * Supplies grid cells for a list of GridMenuItem entries. Each cell is inflated once from a
 * layout, and its icon and label views are cached in a ViewHolder stored as the view's tag.
 * Recycled cells are refilled from the item at the requested position. Item ids come from each
 * item's own id field, not from its position.
 */
package gridmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import tw.com.dordalor.android.plus.R;

public final class GridMenuAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied, so later changes the caller makes to this list are what
     * getCount and getView read.
     */
    public final ArrayList<GridMenuItem> items;
    public final LayoutInflater inflater;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int index) {
        return (GridMenuItem) items.get(index);
    }

    @Override
    public final long getItemId(int index) {
        return items.get(index).id;
    }

    public final class ViewHolder {
        public ImageView icon;
        public TextView text;
    }

    @Override
    public final View getView(int index, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means there is no recycled cell, so a new one is inflated and its holder is
        // tagged. Otherwise the tag set here is read back, which assumes every recycled view came
        // from this method.
        if (view == null) {
            view = this.inflater.inflate(R.layout.widget_simple_grid_menu_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.img_item_icon);
            holder.text = (TextView) view.findViewById(R.id.txt_item_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GridMenuItem item = items.get(index);
        holder.icon.setImageResource(item.iconRes);
        holder.text.setText(item.title);
        return view;
    }

    public GridMenuAdapter(FragmentActivity context, ArrayList list) {
        this.items = list;
        // "layout_inflater" is the system service key for the LayoutInflater; the activity is used
        // only here and is not kept.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }
}
