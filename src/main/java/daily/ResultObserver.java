package daily;

import androidx.lifecycle.Observer;

import app.search.ui.SearchFragment;

/**
 * Kind 4 observes the search keyword of SearchFragment and asks for real-time suggestions for
 * it. The kind fixes what target and the value are cast to.
 */
final public class ResultObserver implements Observer {
    public final int type;
    public final Object target;
    public ResultObserver(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public void onChanged(Object obj) {
        switch (type) {
        case 4:
            SearchFragment fragment = (SearchFragment) target;
            String keyword = (String) obj;
            if (keyword != null) {
                fragment.searchViewModel.loadAutoSearch(keyword);
            }
            break;
        }
    }
}
