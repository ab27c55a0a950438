/*
 * Holds the fragment and its RecyclerView so the item click listener, which reaches this object by
 * casting the adapter's listener, can find positions and dismiss the sheet.
 */
package app.shop.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class BottomSheetSelectHandler implements BottomSheetAdapter.ItemSelectListener {
    public final BottomSheetFragment fragment;
    public final RecyclerView recyclerView;

    public BottomSheetSelectHandler(BottomSheetFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }
}
