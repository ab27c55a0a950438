/*
 * Keeps per-channel notification badge counts in UserStore in step with notifications received and
 * cancelled, then rebroadcasts each handled event for foreground listeners. onReceive reads the
 * action and channel extras, adds one to the matching counter on receipt or subtracts one on
 * cancellation, and then calls sendBadgeBroadcast with the same action and channel. Each update is
 * a read followed by a separate write.
 */
package tw.com.dordalor.app.books_shop_android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Objects;

import app.util2.UserStore;

public class NotificationBadgeBroadcastReceiver extends BroadcastReceiver {
    // Forwards the badge change to receivers holding the foreground badge permission
    public static void sendBadgeBroadcast(Context context, String action, String channelId) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("tw.books.com.app.books_shop_android.intent.category.NotificationBadgeBroadcastForeground");
        intent.setAction("tw.books.com.app.books_shop_android.intent.action.notification_badge_broadcast_received");
        Bundle bundle = new Bundle();
        bundle.putString("action", action); // 推播的動作
        bundle.putString("channel_id", channelId); // 推播的頻道
        intent.putExtras(bundle);
        // Only receivers whose app holds this permission get the broadcast, and a receiver's
        // filter must match both the action and the category set above.
        context.sendBroadcast(intent, "com.books_shop_android.permissions.BadgeForegroundBroadcastReceiver");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The extras use the same "action" and "channel_id" keys that sendBadgeBroadcast writes.
        Bundle bundle = intent.getExtras();

        String action = bundle.getString("action");
        String channelId = bundle.getString("channel_id");

        // Objects.equals lets a missing action pass without throwing, and the null check skips the
        // switch, since switching on a null String throws.
        if (Objects.equals(action, "notification_received") && channelId != null) {
            switch (channelId) {
                case "books_activity":
                    // Each channel has its own counter; a received books_order_home event with a
                    // stored count of 2, for example, stores 3. Unknown channels change no counter
                    // but are still rebroadcast.
                    UserStore.setBadgeDiscount(context, UserStore.getBadgeDiscount(context) + 1);
                    break;
                case "books_order_home":
                    UserStore.setBadgeOrderHome(context, UserStore.getBadgeOrderHome(context) + 1);
                    break;
                case "books_order_store":
                    UserStore.setBadgeOrderStore(context, UserStore.getBadgeOrderStore(context) + 1);
                    break;
                case "books_reduction":
                    UserStore.setBadgePriceCut(context, UserStore.getBadgePriceCut(context) + 1);
                    break;
            }

            sendBadgeBroadcast(context, action, channelId);
        }

        // Both action strings differ, so at most one of the two blocks runs per broadcast, and any
        // other action does nothing.
        if (Objects.equals(action, "notification_cancelled") && channelId != null) {
            switch (channelId) {
                case "books_activity":
                    int badgeDiscount = UserStore.getBadgeDiscount(context);
                    // Counts never drop below zero: a cancellation at 0 leaves 0, while one at 1
                    // stores 0.
                    if (badgeDiscount > 0) {
                        UserStore.setBadgeDiscount(context, badgeDiscount - 1);
                    }
                    break;
                case "books_order_home":
                    int badgeOrderHome = UserStore.getBadgeOrderHome(context);
                    if (badgeOrderHome > 0) {
                        UserStore.setBadgeOrderHome(context, badgeOrderHome - 1);
                    }
                    break;
                case "books_order_store":
                    int badgeOrderStore = UserStore.getBadgeOrderStore(context);
                    if (badgeOrderStore > 0) {
                        UserStore.setBadgeOrderStore(context, badgeOrderStore - 1);
                    }
                    break;
                case "books_reduction":
                    int badgePriceCut = UserStore.getBadgePriceCut(context);
                    if (badgePriceCut > 0) {
                        UserStore.setBadgePriceCut(context, badgePriceCut - 1);
                    }
                    break;
            }

            // Sent even when the count was already zero or the channel is unknown, so listeners
            // see every cancellation.
            sendBadgeBroadcast(context, action, channelId);
        }
    }
}
