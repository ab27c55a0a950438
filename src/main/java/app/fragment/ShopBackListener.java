/*
 * Header back-button handler for ProductFragment; a click asks the fragment's callback to close
 * the current page.
 */
package app.fragment;

import android.view.View;

public final class ShopBackListener implements View.OnClickListener {
    public final ProductFragment fragment;

    public ShopBackListener(ProductFragment productFragment) {
        this.fragment = productFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.callback.closeCurrentPage();
    }
}
