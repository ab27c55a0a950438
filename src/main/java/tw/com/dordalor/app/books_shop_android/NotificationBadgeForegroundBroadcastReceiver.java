/*
 * Publishes the action extra of each badge broadcast it receives to a LiveData that observers can
 * watch.
 */
package tw.com.dordalor.app.books_shop_android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

public class NotificationBadgeForegroundBroadcastReceiver extends BroadcastReceiver {
    public final MutableLiveData<String> actionLiveData = new MutableLiveData<>();

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getExtras().getString("action");
        intent.getExtras().getString("channel_id");

        // setValue requires the main thread, which is where onReceive runs by default.
        actionLiveData.setValue(action);
    }
}
