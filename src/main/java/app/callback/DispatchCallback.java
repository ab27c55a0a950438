package app.callback;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import app.livedata.Resource;
import app.search.ui.KeywordAdapter;
import app.search.ui.SearchFragment;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

/**
 * One class serves SearchFragment in two roles. Kind 6 observes the hot keywords and fills the
 * hot keyword list; kind 10 is the header bar's search-action listener, which declares no
 * callback: the bar's search key (header.SearchEditorActionListener) casts it and hands the typed
 * word to its target. The kind fixes what target and the value are cast to.
 */
final public class DispatchCallback implements Observer, BooksHeaderBar.BooksHeaderSearchListener {
    public final int type;
    public final Object target;
    public DispatchCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public void onChanged(Object obj) {
        switch (type) {
        case 6:
            SearchFragment fragment = (SearchFragment) target;
            Resource resource = (Resource) obj;
            // Status 3 is a finished load. Loading, or a finish without data, leaves the list as
            // it is.
            if (resource != null && resource.status == 3 && resource.data != null) {
                KeywordAdapter adapter = fragment.hotKeywordAdapter;
                adapter.keywords = (ArrayList<String>) resource.data;
                adapter.notifyDataSetChanged();
            }
            break;
        }
    }
}
