/*
 * Holds a MainActivity so it can be passed where an update-dialog listener is expected; it
 * declares no methods of its own.
 */
package app.shop;

import tw.com.dordalor.app.books_shop_android.MainActivity;

import app.shop.ui.UpdateDialogFragment;

public final class ActivityHolder implements UpdateDialogFragment.UpdateDialogListener {
    public final MainActivity activity;

    public ActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
