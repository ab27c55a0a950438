/*
 * When the observed Boolean is true, asks the owning member tab's callback to refresh; a false
 * value does nothing.
 */
package app.myaccount;

import androidx.lifecycle.Observer;

public final class RefreshObserver implements Observer {
    public final MemberTabFragment owner;

    public RefreshObserver(MemberTabFragment memberTabFragment) { owner = memberTabFragment; }

    @Override
    public final void onChanged(Object obj) {
        if ((Boolean) obj) {
            owner.callback.refresh();
        }
    }
}
