package app.shop.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tw.com.dordalor.android.plus.R;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public GridSpacingItemDecoration(Context context) {
        // Spacing is read once, in pixels.
        spacing = context.getResources().getDimensionPixelSize(R.dimen.photo_margin);
    }

    @Override
    public void getItemOffsets(
            @NonNull Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state
    ) {
        super.getItemOffsets(outRect, view, parent, state);

        /*
         * set offsets based on each item's row and column in the grid
         */
        int position = parent.getChildAdapterPosition(view);
        // Layout managers other than a grid count as one column, so every item is both first and
        // last column and gets no side offsets.
        int columnCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager)
            columnCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();

        // set top offset of first row the view is 0
        boolean isFirstRow = position < columnCount;
        // Each inner edge gets half the spacing, so two neighbours add up to the full gap, e.g.
        // spacing 8 gives 4 + 4.
        outRect.top = isFirstRow ? 0 : spacing / 2;

        // set left offset of first column the view is 0
        boolean isFirstColumn = (position % columnCount == 0);
        outRect.left = isFirstColumn ? 0 : spacing / 2;

        // set right offset of last column the view is 0
        boolean isLastColumn = (position + 1) % columnCount == 0;
        outRect.right = isLastColumn ? 0 : spacing / 2;

        // set bottom offset of last row the view is 0
        int itemCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        // With 3 columns and 6 items, positions 3 to 5 count as the last row and get no bottom
        // offset.
        boolean isLastRow = itemCount - position <= columnCount;
        outRect.bottom = isLastRow ? 0 : spacing / 2;
    }
}
