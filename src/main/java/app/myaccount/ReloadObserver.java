/*
 * Each true value delivered to this observer triggers callback.refresh() on the owning member tab,
 * and false is ignored.
 */
package app.myaccount;

import androidx.lifecycle.Observer;

public final class ReloadObserver implements Observer {
    public final MemberTabFragment owner;

    public ReloadObserver(MemberTabFragment memberTabFragment) { owner = memberTabFragment; }

    @Override
    public final void onChanged(Object obj) {
        if ((Boolean) obj) {
            owner.callback.refresh();
        }
    }
}
