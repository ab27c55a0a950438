package header;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.callback.DispatchCallback;
import app.search.ui.SearchFragment;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

/**
 * Editor action of the BooksHeaderBar search field. The keyboard's search key hands the typed word
 * to the SearchFragment behind the bar's searchListener, which opens its result page (and saves the
 * word); an empty field does nothing. The action stays unhandled, so the editor's default behaviour
 * runs.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final BooksHeaderBar bar;

    public SearchEditorActionListener(BooksHeaderBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String word = v.getText().toString();
            if (bar.searchListener != null && !word.equals("")) {
                // searchListener must be a DispatchCallback (SearchFragment's kind 10), otherwise
                // the cast throws ClassCastException.
                DispatchCallback callback = (DispatchCallback) bar.searchListener;
                ((SearchFragment) callback.target).performSearch(word, false);
            }
        }
        return false;
    }
}
