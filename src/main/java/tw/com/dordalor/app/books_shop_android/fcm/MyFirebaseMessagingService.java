/*
 * Turns incoming Firebase data messages into system notifications and stores each new messaging
 * token. onMessageReceived reads six optional keys from the data map. Absent keys become an empty
 * string, or 0 for the id. It then triggers a badge broadcast through NotificationHelper, builds
 * the notification along one of two paths chosen by API level, and posts it under the parsed id.
 * onNewToken writes the token to the private "DEFAULT" preferences under "FCM_TOKEN", replacing
 * any earlier value.
 */
package tw.com.dordalor.app.books_shop_android.fcm;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import tw.com.dordalor.android.plus.R;

import app.util2.NotificationHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // A message with no data keys makes this method post nothing.
        if (message.getData().size() > 0) {
            // Stays 0 when no message_id key is sent, so all such messages share one id and each
            // new one replaces the previous notification.
            int messageId = 0;
            String messageChannelId, messageTitle, messageContent, messageImageUrl, messageAction;

            if (message.getData().getOrDefault("message_id", null) != null) {
                String messageIdTmp = message.getData().getOrDefault("message_id", null);
                try {
                    messageId = Integer.parseInt(messageIdTmp);
                } catch (NumberFormatException e) {
                    // A non-numeric id such as "abc" falls back to the hash of the current time in
                    // milliseconds written as a string, giving a per-message id.
                    messageId = (System.currentTimeMillis() + "").hashCode();
                }
            }

            // Each remaining field follows the same pattern: an absent or null value becomes the
            // empty string, so later code never sees null.
            if (message.getData().getOrDefault("message_channel_id", null) != null) {
                messageChannelId = message.getData().getOrDefault("message_channel_id", null);
            } else {
                messageChannelId = "";
            }

            if (message.getData().getOrDefault("message_title", null) != null) {
                messageTitle = message.getData().getOrDefault("message_title", null);
            } else {
                messageTitle = "";
            }

            if (message.getData().getOrDefault("message_content", null) != null) {
                messageContent = message.getData().getOrDefault("message_content", null);
            } else {
                messageContent = "";
            }

            if (message.getData().getOrDefault("message_image_url", null) != null) {
                messageImageUrl = message.getData().getOrDefault("message_image_url", null);
            } else {
                messageImageUrl = "";
            }

            if (message.getData().getOrDefault("message_action", null) != null) {
                messageAction = message.getData().getOrDefault("message_action", null);
            } else {
                messageAction = "";
            }

            NotificationHelper notificationHelper = new NotificationHelper(this);

            // The badge broadcast goes out for every data message, before the notification is
            // built.
            notificationHelper.sendBadgeBroadcast(messageChannelId);

            Notification.Builder builder;
            Notification notification;

            if (Build.VERSION.SDK_INT >= 26) {
                String channelId = "books_member";
                // Every branch assigns channelId, so its initial value is never used. An empty or
                // unknown channel id such as "news" goes to "books", and each listed name maps to
                // the channel of the same name.
                switch (messageChannelId) {
                    case "books" :
                    default :
                        channelId = "books";
                        break;
                    case "books_member" :
                        channelId = "books_member";
                        break;
                    case "books_reduction" :
                        channelId = "books_reduction";
                        break;
                    case "books_product" :
                        channelId = "books_product";
                        break;
                    case "books_activity" :
                        channelId = "books_activity";
                        break;
                    case "books_order" :
                        channelId = "books_order";
                        break;
                    case "books_transaction" :
                        channelId = "books_transaction";
                        break;
                    case "books_placeorder" :
                        channelId = "books_placeorder";
                        break;
                    case "books_order_home" :
                        channelId = "books_order_home";
                        break;
                    case "books_order_store" :
                        channelId = "books_order_store";
                        break;
                }
                builder = new Notification.Builder(this);
                builder.setSmallIcon(R.drawable.img_books_icon);
                builder.setContentTitle(messageTitle);
                builder.setContentText(messageContent);

                // The field is never null here, so fetchBitmap is called even when no URL was
                // sent; the big-picture style is added only when it returns a bitmap.
                if (messageImageUrl != null) {
                    Bitmap bitmap = NotificationHelper.fetchBitmap(messageImageUrl);
                    if (bitmap != null) {
                        Notification.BigPictureStyle bpStyle = new Notification.BigPictureStyle();
                        bpStyle.bigPicture(bitmap);
                        builder.setStyle(bpStyle);
                    }
                }
                // Tapping sends the PendingIntent that NotificationHelper builds from the action
                // string, and auto-cancel then removes the notification.
                builder.setContentIntent(notificationHelper.createOpenPendingIntent(messageAction));
                builder.setChannelId(channelId);
                builder.setAutoCancel(true);
                // The delete intent carries the resolved channel, not the raw value, so an unknown
                // channel id is reported as "books" when dismissed.
                builder.setDeleteIntent(notificationHelper.createCancelPendingIntent(channelId));
                notification = builder.build();
                notification.number = 1;

            } else {
                builder = new Notification.Builder(this);
                builder.setSmallIcon(R.drawable.img_books_icon);
                builder.setContentTitle(messageTitle);
                builder.setContentText(messageContent);
                if (messageImageUrl != null) {
                    Bitmap bitmap = NotificationHelper.fetchBitmap(messageImageUrl);
                    if (bitmap != null) {
                        Notification.BigPictureStyle bpStyle = new Notification.BigPictureStyle();
                        bpStyle.bigPicture(bitmap);
                        builder.setStyle(bpStyle);
                    }
                }
                builder.setContentIntent(notificationHelper.createOpenPendingIntent(messageAction));
                builder.setAutoCancel(true);
                // On devices below API 26 these two calls set priority, sound, vibration and
                // lights, which the channel controls on newer versions.
                builder.setPriority(Notification.PRIORITY_DEFAULT);
                builder.setDefaults(Notification.DEFAULT_ALL);
                notification = builder.build();
            }
            // Posting with an id that is already shown replaces that notification instead of
            // adding a new one.
            notificationHelper.getNotificationManager().notify(messageId, notification);
        }
    }

    @Override
    public void onNewToken(String token) {

        // commit writes synchronously, so the token is stored before this callback returns.
        SharedPreferences pref = getSharedPreferences("DEFAULT", Context.MODE_PRIVATE);
        pref.edit().putString("FCM_TOKEN", token).commit();
    }

}
