/*
 * Item decoration for a grid that splits a fixed spacing between columns so every cell keeps the
 * same width. It can also draw one dashed vertical line down the middle of the list. The Paint is
 * configured once in the constructor and reused on every draw.
 */
package app.shop.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;
    public final boolean reversed;
    public final boolean dashed;
    public final Paint paint;

    public GridDividerItemDecoration(
            int spanCount,
            int spacing,
            boolean dashed
    ) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        reversed = false;
        this.dashed = dashed;
        // The stroke is black, 5 px wide, alpha 50 of 255, and dashed 5 px on and 20 px off.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#000000"));
        paint.setStrokeWidth(5.0f);
        paint.setAlpha(50);
        paint.setPathEffect(new DashPathEffect(new float[]{ 5, 20 }, 0));
    }

    @Override
    public void getItemOffsets(
            @NonNull Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state
    ) {
        int position = parent.getChildAdapterPosition(view);
        // The column index assumes items fill rows from left to right, spanCount items to a row.
        int column = position % spanCount;
    
        if (reversed) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount)
                outRect.top = spacing;
            outRect.bottom = spacing;
        }
        else {
            // Left is column*spacing/spanCount and right is spacing-(column+1)*spacing/spanCount,
            // so neighbouring offsets add up to spacing and the outer edges get 0. With spanCount
            // 3 and spacing 30, column 0 gets 0/20, column 1 gets 10/10 and column 2 gets 20/0;
            // each cell gives up 20 in all.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get a top gap, and no bottom gap is set, so the first and
            // last rows sit flush with the edges.
            if (position >= spanCount)
                outRect.top = spacing;
        }
    }

    @Override
    public void onDraw(
            @NonNull Canvas canvas,
            @NonNull RecyclerView parent
    ) {
        // dashed vertical line through the middle of the list
        if (dashed) {
            // The line runs the full height at half the parent's width; onDraw paints before the
            // children, so the items are drawn over it.
            int startx = parent.getWidth() / 2;
            int stopx = startx;
            int starty = 0;
            int stop = parent.getHeight();
            canvas.drawLine(startx, starty, stopx, stop, paint);
        }
    }
}
