/*
 * Fills a bottom-sheet list with one row per BottomSheetData, setting each row's text and icon.
 * Click handling is fixed when a holder is created: a BottomSheetItemClickListener is attached in
 * onCreateViewHolder only if listener is already set. For that reason listener must be assigned
 * before the RecyclerView asks for its first holders. The click listener works out the row from
 * the clicked view, not from a stored index.
 */
package app.shop.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.BottomSheetData;

public final class BottomSheetAdapter extends RecyclerView.Adapter<BottomSheetAdapter.BottomSheetViewHolder> {
    public final ArrayList<BottomSheetData> items;
    /**
     * BottomSheetItemClickListener casts this to BottomSheetSelectHandler, so it must be that type
     * whenever rows can be clicked.
     */
    public ItemSelectListener listener;

    public static final class BottomSheetViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public final ImageView iconView;

        public BottomSheetViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.text_view);
            iconView = view.findViewById(R.id.imageView);
        }
    }

    // item select listener
    public interface ItemSelectListener { }

    public BottomSheetAdapter(ArrayList<BottomSheetData> dataList) {
        this.items = dataList;
    }

    @NonNull
    @Override
    public BottomSheetViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layoutId = R.layout.widget_bottom_sheet_list_item;
        View view = inflater.inflate(layoutId, parent, false);
        // One click listener per holder serves every row that holder later shows; it needs no
        // position because it reads it from the clicked view.
        if (listener != null)
            view.setOnClickListener(new BottomSheetItemClickListener(this));
        return new BottomSheetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull BottomSheetViewHolder holder,
            int position
    ) {
        String nameLabel = items.get(position).getText();
        holder.textView.setText(nameLabel);

        // getIcon is passed to setImageResource, so it must be a drawable resource id.
        int iconResId = items.get(position).getIcon();
        holder.iconView.setImageResource(iconResId);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
