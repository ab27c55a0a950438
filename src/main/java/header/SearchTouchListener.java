package header;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

/**
 * Search field of BooksHeaderBar outside edit mode: a touch turns the soft keyboard's input off
 * and lets the touch go on to the field's click handling.
 */
public final class SearchTouchListener implements View.OnTouchListener {
    public final BooksHeaderBar bar;

    public SearchTouchListener(BooksHeaderBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        bar.searchEditText.setInputType(InputType.TYPE_NULL);
        return false;
    }
}
