package app.shop;

import android.view.View;

/**
 * Header back button of the shop web page; like ActivityWebFragment's, it leaves the page.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final WebPageFragment fragment;

    public LoginClickListener(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.callback.onHeaderClick();
    }
}
