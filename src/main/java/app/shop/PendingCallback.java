/*
 * Pairs a MainActivity with a string so both can be handed over where a coupon dialog listener is
 * expected; it declares no methods of its own.
 */
package app.shop;

import tw.com.dordalor.app.books_shop_android.MainActivity;

import app.shop.ui.CouponDialogFragment;

public final class PendingCallback implements CouponDialogFragment.CouponListener {
    public final MainActivity activity;
    public final String text;

    public PendingCallback(MainActivity mainActivity, String str) {
        this.activity = mainActivity;
        this.text = str;
    }
}
