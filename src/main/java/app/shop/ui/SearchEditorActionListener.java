/*
 * Editor-action listener for the header bar's search field that reacts only to the search IME
 * action. It always returns false, so the action is not consumed and the editor's default handling
 * still runs.
 */
package app.shop.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import tw.com.dordalor.app.books_shop_android.widget.BooksHeaderGradientBar;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final BooksHeaderGradientBar bar;

    public SearchEditorActionListener(BooksHeaderGradientBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onEditorAction(
            TextView v,
            int actionId,
            KeyEvent event
    ) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // search intent
            v.getText().toString();
        }
        return false;
    }


}
