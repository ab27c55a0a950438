/*
 * Forwards share-button clicks to the owning fragment's callback through onShareClick; the
 * fragment is fixed when the listener is built.
 */
package app.fragment;

import android.view.View;

public final class ShareClickListener implements View.OnClickListener {
    public ShareClickListener(ActivityWebFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.owner.callback.onShareClick();
    }

    public final ActivityWebFragment owner;
}
