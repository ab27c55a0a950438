/*
 * Reacts to a Boolean LiveData value for the member tab: when it is true, the owner's callback
 * swaps in a SettingsFragment.
 */
package app.myaccount;

import androidx.lifecycle.Observer;

public final class AppSettingObserver implements Observer {
    public final MemberTabFragment owner;

    public AppSettingObserver(MemberTabFragment memberTabFragment) { owner = memberTabFragment; }

    @Override
    public final void onChanged(Object obj) {
        if ((Boolean) obj) {
            owner.callback.replaceFragment(new SettingsFragment(), false, true);
        }
    }
}
