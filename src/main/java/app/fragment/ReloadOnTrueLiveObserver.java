/*
 * Observer that reloads the owner's pageUrl each time it receives true. The value must be a
 * non-null Boolean, or the unboxing throws.
 */
package app.fragment;

import androidx.lifecycle.Observer;

public final class ReloadOnTrueLiveObserver implements Observer {
    public final SearchWebFragment owner;

    public ReloadOnTrueLiveObserver(SearchWebFragment owner) {
        super();
        this.owner=owner;
    }

    @Override
    public void onChanged(Object value) {
        if ((Boolean)value){
            owner.webView.loadUrl(owner.pageUrl);
        }
    }

}
