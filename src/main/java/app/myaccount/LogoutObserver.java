/*
 * On a true value from the observed Boolean, shows the owner's progress indicator through its
 * callback; false values are ignored.
 */
package app.myaccount;

import androidx.lifecycle.Observer;

public final class LogoutObserver implements Observer {
    public final MemberTabFragment owner;

    public LogoutObserver(MemberTabFragment memberTabFragment) { owner = memberTabFragment; }

    @Override
    public final void onChanged(Object obj) {
        if ((Boolean) obj) {
            owner.callback.showProgress();
        }
    }
}
