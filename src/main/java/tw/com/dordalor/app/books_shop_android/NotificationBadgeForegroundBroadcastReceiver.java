package tw.com.dordalor.app.books_shop_android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.s_2;

/**
 * Hands the action of each forwarded badge broadcast to actionLiveData; observers get the action
 * only, not the channel.
 */
public class NotificationBadgeForegroundBroadcastReceiver extends BroadcastReceiver {
    public final s_2<String> actionLiveData = new s_2<>();

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getExtras().getString("action");
        intent.getExtras().getString("channel_id");

        actionLiveData.j(action);
    }
}
