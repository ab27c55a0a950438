/*
 * Grid view that measures with an AT_MOST height near the int limit instead of its parent's limit.
 * It therefore reports the full height of all its items and can sit inside a scrolling parent.
 */
package tw.com.dordalor.app.books_shop_android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class BooksGridView extends GridView {

    public BooksGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Integer.MAX_VALUE >> 2 作用是使子项可以完全显示出来
**/
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the bits MeasureSpec reserves for size, since its top
        // two bits hold the mode.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
