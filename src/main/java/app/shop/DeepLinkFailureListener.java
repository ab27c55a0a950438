/*
 * Ignores any failure reported by a Google Play services task.
 */
package app.shop;

import com.google.android.gms.tasks.OnFailureListener;

public final class DeepLinkFailureListener implements OnFailureListener {
    @Override public final void onFailure(Exception e) {
    }
}
