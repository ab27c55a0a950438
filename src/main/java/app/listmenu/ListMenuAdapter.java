/*
 * Binds a list of ListMenuItem rows to a list view: each row shows an item's title and value in a
 * recycled layout whose two text views are looked up once and kept in a ViewHolder set as the
 * view's tag.
 */
package app.listmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tw.com.dordalor.android.plus.R;

/**
 * Adapter for a list menu (the list counterpart of GridMenuAdapter). getItemId returns
 * ListMenuItem.id, so item ids follow the items, not their positions.
 */
public final class ListMenuAdapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy; changes to it show once the adapter is told its data
     * changed.
     */
    public final ArrayList<ListMenuItem> items;
    public final LayoutInflater inflater;

    public ListMenuAdapter(Context context, ArrayList<ListMenuItem> list) {
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public final long getItemId(int index) {
        return items.get(index).id;
    }

    public static final class ViewHolder {
        public TextView text;
        public TextView value;
    }

    @Override
    public final View getView(int index, View view, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; a recycled view already
        // carries its holder as its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.widget_simple_list_menu_item, parent, false);
            holder = new ViewHolder();
            holder.text = view.findViewById(R.id.txt_item_text);
            holder.value = view.findViewById(R.id.txt_sub_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ListMenuItem item = items.get(index);
        holder.text.setText(item.title);
        holder.value.setText(item.value);
        return view;
    }
}
