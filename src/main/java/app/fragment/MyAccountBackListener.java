/*
 * Header back-button handler for the account screen: a click pops the top entry of the back stack
 * of the fragment manager that hosts the account fragment.
 */
package app.fragment;

import android.view.View;

public final class MyAccountBackListener implements View.OnClickListener {
    public final MyAccountFragment fragment;

    public MyAccountBackListener(MyAccountFragment myAccountFragment) {
        this.fragment = myAccountFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.getParentFragmentManager().popBackStack();
    }
}
