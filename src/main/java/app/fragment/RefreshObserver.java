/*
 * Observer that ignores the emitted value and, on each change, recomputes the badge total and
 * passes it to onCartCountChanged.
 */
package app.fragment;

import androidx.lifecycle.Observer;

public final class RefreshObserver implements Observer {
    public final ShopWebFragment owner;

    public RefreshObserver(ShopWebFragment owner) {
        super();
        this.owner=owner;
    }

    @Override
    public final void onChanged(Object value) {
        value = (String) value;
        owner.onCartCountChanged(owner.sumCartCounts());
    }
}
