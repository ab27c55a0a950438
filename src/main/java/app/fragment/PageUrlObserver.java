/*
 * Observer that loads each non-null URL string it receives into the owning SearchWebFragment's
 * WebView and ignores null values.
 */
package app.fragment;

import androidx.lifecycle.Observer;

public final class PageUrlObserver implements Observer {
    public final SearchWebFragment owner;

    public PageUrlObserver(SearchWebFragment owner) {
        super();
        this.owner=owner;
    }

    @Override
    public void onChanged(Object value) {
        value = (String) value;
        if (value!=null){
            owner.webView.getSettings();
            owner.webView.loadUrl((String) value);
        }
    }
}
