package header;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

/**
 * Editor action of the BooksHeaderBar search field. The action stays unhandled, so the editor's
 * default behaviour runs.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final BooksHeaderBar bar;

    public SearchEditorActionListener(BooksHeaderBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            v.getText().toString();
        }
        return false;
    }
}
