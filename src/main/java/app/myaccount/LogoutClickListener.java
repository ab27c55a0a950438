/*
 * Answers a tap on the settings logout button by calling the host fragment's callback, first
 * goBack and then onBack.
 */
package app.myaccount;

import android.view.View;

public final class LogoutClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public LogoutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.callback.goBack();
        fragment.callback.onBack();
    }
}
