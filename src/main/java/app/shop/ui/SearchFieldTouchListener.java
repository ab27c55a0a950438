/*
 * On any touch of the search field, sets the bar's searchInput to TYPE_NULL input so the soft
 * keyboard is not raised for it. It returns false so the touch is not consumed and the view still
 * handles it.
 */
package app.shop.ui;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import tw.com.dordalor.app.books_shop_android.widget.BooksHeaderGradientBar;

public final class SearchFieldTouchListener implements View.OnTouchListener{
    public final BooksHeaderGradientBar bar;

    public SearchFieldTouchListener(BooksHeaderGradientBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        bar.searchInput.setInputType(InputType.TYPE_NULL);
        return false;
    }
}
