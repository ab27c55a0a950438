/*
 * Runnable that downloads an optional picture, tells the app to refresh badges for the
 * notification type and posts a notification that opens the given link. The download runs on the
 * calling thread, so run must not be executed on the main thread, where Android forbids network
 * access. On Android O and later the type selects a notification channel and a per-channel delete
 * intent; older versions set priority and default sound, vibration and lights on the notification
 * instead.
 */
package app.shop;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import app.util2.NotificationHelper;
import tw.com.dordalor.android.plus.R;

public final class NotificationTask implements Runnable {
    public final AppContext context;
    public final String imageUrl, title, text, link, type;
    public final int notificationId;

    public NotificationTask(AppContext context, String imageUrl, int notificationId, String type,
                     String title, String text, String link) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.notificationId = notificationId;
        this.type = type;
        this.title = title;
        this.text = text;
        this.link = link;
    }

    @Override
    public final void run() {
        URL url = null;
        URLConnection urlConnection = null;
        Bitmap bitmap = null;

        try {
            url = new URL(imageUrl);
            // The connection is wrapped by Firebase Performance Monitoring so the download is
            // measured.
            urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            InputStream inputStream = urlConnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (MalformedURLException e) {
            bitmap = null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Only HTTP connections have disconnect; this runs even when the read failed.
            if (urlConnection instanceof HttpURLConnection) {
                ((HttpURLConnection) urlConnection).disconnect();
            }
        }

        NotificationHelper helper = new NotificationHelper(context.context);
        // Sent before the notification is built, whatever the download outcome.
        helper.sendBadgeBroadcast(type);

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "books_member";
            // Listed types map to the channel of the same name and books_member keeps the initial
            // value; any other type falls to books, so an unknown type such as books_coupon posts
            // on the books channel.
            switch (type) {
                case "books_activity":
                    channelId = "books_activity";
                    break;
                case "books_order":
                    channelId = "books_order";
                    break;
                case "books_order_home":
                    channelId = "books_order_home";
                    break;
                case "books_order_store":
                    channelId = "books_order_store";
                    break;
                case "books_reduction":
                    channelId = "books_reduction";
                    break;
                case "books_transaction":
                    channelId = "books_transaction";
                    break;
                case "books_product":
                    channelId = "books_product";
                    break;
                case "books_placeorder":
                    channelId = "books_placeorder";
                    break;
                case "books_member":
                    break;
                case "books":
                default:
                    channelId = "books";
                    break;
            }

            Notification.Builder builder = new Notification.Builder(context.context);
            builder.setSmallIcon(R.drawable.img_books_icon);
            builder.setContentTitle(title);
            builder.setContentText(text);
            if (bitmap != null) {
                Notification.BigPictureStyle style = new Notification.BigPictureStyle();
                style.bigPicture(bitmap);
                builder.setStyle(style);
            }

            // Tapping opens the link through the helper's PendingIntent, and auto-cancel removes
            // the notification on tap.
            builder.setContentIntent(helper.createOpenPendingIntent(link));
            builder.setChannelId(channelId);
            builder.setAutoCancel(true);
            // Dismissing the notification fires a PendingIntent built for the channel.
            builder.setDeleteIntent(helper.createCancelPendingIntent(channelId));
            notification = builder.build();
            int number = 1;
            // Sets the number the launcher may show for this notification to 1.
            notification.number = number;
        } else {
            Notification.Builder builder = new Notification.Builder(context.context);
            builder.setSmallIcon(R.drawable.img_books_icon);
            builder.setContentTitle(title);
            builder.setContentText(text);
            if (bitmap != null) {
                Notification.BigPictureStyle style = new Notification.BigPictureStyle();
                style.bigPicture(bitmap);
                builder.setStyle(style);
            }

            builder.setContentIntent(helper.createOpenPendingIntent(link));
            builder.setAutoCancel(true);
            // Before channels existed, importance and sound came from the notification itself.
            builder.setPriority(Notification.PRIORITY_DEFAULT);
            builder.setDefaults(Notification.DEFAULT_ALL);
            notification = builder.build();
        }

        // Posting again with the same notificationId replaces the earlier notification.
        helper.getNotificationManager().notify(notificationId, notification);
    }
}
