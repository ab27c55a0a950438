/*
 * Web view that pushes itself below the status bar and reports scroll progress to a
 * HeaderGradient. Each measure pass sets its top margin to the status bar height when its parent
 * is a RelativeLayout. Each scroll passes the header a level from 0 to 1 over the first 200 dp, so
 * a header such as BooksHeaderGradientBar fades in as the page moves.
 */
package tw.com.dordalor.app.books_shop_android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import gradient.HeaderGradient;

public class BooksWebView extends FixScrollYWebView  {

    public HeaderGradient headerGradient;
    public final Context context;

    public BooksWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setBooksHeaderGradient(HeaderGradient headerGradient){
        this.headerGradient = headerGradient;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only RelativeLayout.LayoutParams get the margin; any other layout params are left
        // untouched.
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) getLayoutParams();
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int height = getResources().getDimensionPixelSize(resourceId);
                layoutParam.topMargin = height;
                setLayoutParams(layoutParam);
            }
        }
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        //gradient調整
        if(headerGradient != null) {
            final float scale = context.getResources().getDisplayMetrics().density;
            // 200 dp converted to pixels with rounding. At density 3 this gives 600 px, so scrollY
            // 300 yields level 0.5, and 600 or more yields 1.
            final int h = (int) (200 * scale + 0.5f);
            float alpha;
            if (getScrollY() < h) {
                alpha = (float)getScrollY() / h;
                headerGradient.setBackGround(alpha);
            } else {
                headerGradient.setBackGround(1);
            }
        }
    }
}
