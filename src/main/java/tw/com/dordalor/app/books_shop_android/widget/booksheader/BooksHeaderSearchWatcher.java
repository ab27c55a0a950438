/*
 * Watches the header's search field and passes each change to the search screen once the bar has a
 * text change listener. That listener must be a HeaderListener wrapping a SearchFragment.
 */
package tw.com.dordalor.app.books_shop_android.widget.booksheader;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.search.ui.HeaderListener;
import app.search.ui.SearchFragment;

public final class BooksHeaderSearchWatcher implements TextWatcher {

    public final BooksHeaderBar bar;

    public BooksHeaderSearchWatcher(BooksHeaderBar bar) {

        this.bar = bar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(bar.textChangeListener != null) {
            String inputText = s.toString();
            HeaderListener headerListener = (HeaderListener) bar.textChangeListener;
            boolean isEmpty = inputText.equals("");
            SearchFragment fragment = headerListener.fragment;
            // Non-empty text becomes the fragment's search keyword. Emptying the field instead
            // shows the keyword layout and hides the auto-search layout, leaving the stored
            // keyword unchanged.
            if (!isEmpty) {
                fragment.searchViewModel.searchKeyword.setValue(inputText);
            } else {
                fragment.keywordLayout.setVisibility(View.VISIBLE);
                fragment.autoSearchLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
