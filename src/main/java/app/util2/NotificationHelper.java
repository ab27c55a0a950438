package app.util2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.MainActivity;
import tw.com.dordalor.app.books_shop_android.NotificationBadgeBroadcastReceiver;

/**
 * Builds the pieces of a push notification: its channels, the intents it carries, and the badge
 * broadcasts to NotificationBadgeBroadcastReceiver.
 */
public final class NotificationHelper {
    private final Context context;
    private final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel again changes nothing, so this is safe on every call.
            createChannel("books", R.string.channel_books);
            createChannel("books_member", R.string.channel_books_member);
            createChannel("books_reduction", R.string.notify_pricecut_title);
            createChannel("books_product", R.string.notification_books_tracking);
            createChannel("books_activity", R.string.discount_title);
            createChannel("books_order", R.string.order_title);
            createChannel("books_transaction", R.string.order_title);
            createChannel("books_placeorder", R.string.member_page_logined_content_layout_function_button_order_available_notify);
            createChannel("books_order_home", R.string.order_post_home_title);
            createChannel("books_order_store", R.string.order_post_store_title);
        }
    }

    private void createChannel(String id, int nameRes) {
        NotificationChannel channel = new NotificationChannel(id, context.getString(nameRes),
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    /** Tells the badge receiver that a notification of this channel was posted. */
    public void sendBadgeBroadcast(String channelId) {
        context.sendBroadcast(badgeIntent("notification_received", channelId));
    }

    /** Opens the app on the notification's link (an app deep link or a web URL). */
    public PendingIntent createOpenPendingIntent(String link) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        if (link != null && !link.isEmpty()) {
            intent.setData(Uri.parse(link));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A request code per notification keeps the links of earlier notifications intact.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Sent when the user dismisses the notification, so the badge counter goes down again. */
    public PendingIntent createCancelPendingIntent(String channelId) {
        Intent intent = badgeIntent("notification_cancelled", channelId);
        return PendingIntent.getBroadcast(context, channelId == null ? 0 : channelId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private Intent badgeIntent(String action, String channelId) {
        Intent intent = new Intent(context, NotificationBadgeBroadcastReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("channel_id", channelId);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Downloads and decodes an image on the calling thread; null when the URL is empty or the
     * download fails.
     */
    public static Bitmap fetchBitmap(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
