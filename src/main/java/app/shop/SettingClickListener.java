package app.shop;

import android.view.View;

/**
 * Cart button in the header of the shop web page: opens the cart.
 */
public final class SettingClickListener implements View.OnClickListener {
    public final WebPageFragment fragment;

    public SettingClickListener(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.callback.openCart();
    }
}
