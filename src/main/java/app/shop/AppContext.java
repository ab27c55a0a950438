/*
 * Wraps an Android Context so it can be handed to NotificationTask and ScanHistorySaver.
 */
package app.shop;

import android.content.Context;

public final class AppContext {
    public final Context context;

    public AppContext(Context context) {
        this.context = context;
    }
}
