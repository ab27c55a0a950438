/*
 * Web view that records whether it rests at the very top. When a touch begins at or above the top,
 * it first scrolls to 1 px and then lets the normal touch handling run.
 */
package tw.com.dordalor.app.books_shop_android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class FixScrollYWebView extends WebView {

    /**
     * Written only by onScrollChanged, and false until the first scroll.
     */
    public boolean atTop = false;

    public FixScrollYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 記錄目前是否在頂部
        atTop = t == 0;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // 在頂部按下時先往下捲動 1px
        if (event.getAction() == MotionEvent.ACTION_DOWN && getScrollY() <= 0) {
            this.scrollTo(0, 1);
        }
        return super.onTouchEvent(event);//保持系統原有位移或操作
    }
}
