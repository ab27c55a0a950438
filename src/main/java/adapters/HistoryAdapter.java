/*
 * Backs a list view with one platform two-line row per scan history entry; count, items and rows
 * all read the shared list by position, so its current contents are what the view shows.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import model.ScanHistoryItem;

/**
 * Scan history rows: the title above the update time. The list is kept as given; after changing
 * it call notifyDataSetChanged.
 */
public final class HistoryAdapter extends BaseAdapter {
    public final ArrayList<ScanHistoryItem> items;
    public final LayoutInflater inflater;

    public HistoryAdapter(Activity activity, ArrayList<ScanHistoryItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids move when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused; both texts are set again below, so nothing from its old entry
        // stays.
        if (view == null) {
            view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ScanHistoryItem item = items.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.title);
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.updateTime);
        return view;
    }
}
