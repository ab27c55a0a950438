/*
 * Back-button handler for WebPageFragment's header; a click pops the top entry of its parent
 * fragment manager's back stack.
 */
package app.fragment;

import android.view.View;

public final class WebPageBackListener implements View.OnClickListener {
    public final WebPageFragment fragment;

    public WebPageBackListener(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.getParentFragmentManager().popBackStack();
    }
}
