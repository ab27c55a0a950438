/*
 * Handles one outcome of a tracking-notification fetch: it either saves a
 * TrackingNotificationListData or logs a Throwable through BaseRepository, as switching_field
 * selects. Saving records the response time under TRACK_UPDATE_TIME in the USER_INFO preferences.
 * It then upserts each entry as a books_product message, keyed by the numeric source id. An
 * existing row keeps its own flag unless either side marks the message deleted.
 */
package app.notification;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.functions.Consumer;
import app.notification4.NotificationMessage;
import app.notification4.NotificationDao;
import tw.com.dordalor.app.books_shop_android.DataBean.TrackingNotificationListData;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class TrackingConsumer implements Consumer {
    // 0 stores the fetched tracking notifications, any other value logs the error
    public final int switching_field;
    public final NotificationRepository repository;

    @Override
    public final void accept(Object obj) {
        int i = switching_field;
        if (i == 0) {
            TrackingNotificationListData trackingNotificationListData = (TrackingNotificationListData) obj;
            NotificationRepository notificationRepository = repository;
            notificationRepository.getClass();
            String responseTime = trackingNotificationListData.getResponseTime();
            Context context = notificationRepository.application;
            SharedPreferences sharedPreferences = context.getSharedPreferences("USER_INFO", 0);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // commit() writes synchronously, so the new update time is in place before the entries
            // are processed, even if one of them fails.
            edit.putString("TRACK_UPDATE_TIME", responseTime).commit();
            NotificationDao notificationDao = new NotificationDao(context, 1);
            for (TrackingNotificationListData.TrackingOrderDTO trackingOrderDTO : trackingNotificationListData.getList()) {
                NotificationMessage notificationMessage = new NotificationMessage();
                // Integer.parseInt throws NumberFormatException when the source id is not numeric.
                // That stops the loop, and the rows already written remain.
                notificationMessage.id = Integer.parseInt(trackingOrderDTO.getSource_id());
                notificationMessage.channelId = "books_product";
                notificationMessage.title = trackingOrderDTO.getTitle();
                notificationMessage.content = trackingOrderDTO.getContent();
                notificationMessage.imageUrl = trackingOrderDTO.getPic_url();
                notificationMessage.url = trackingOrderDTO.getUrl();
                // The delete mark becomes the flag, and "Y" is rewritten to "del", which is the
                // value the message queries exclude.
                notificationMessage.flag = trackingOrderDTO.getDelmark();
                notificationMessage.publishDate = trackingOrderDTO.getOp_date();
                if (trackingOrderDTO.getDelmark().equals("Y")) {
                    notificationMessage.flag = "del";
                }
                if (notificationDao.countMessages(String.valueOf(notificationMessage.id)) == 0) {
                    notificationDao.insert(notificationMessage);
                } else {
                    // a message once deleted stays deleted, otherwise the stored flag is kept
                    NotificationMessage findById = notificationDao.findById(String.valueOf(notificationMessage.id));
                    // Example: a stored "del" with an incoming "N" stays "del". A stored "N" with
                    // an incoming "Y" becomes "del". A stored "N" with an incoming "N" keeps the
                    // stored "N".
                    if (findById.flag.equals("del") || notificationMessage.flag.equals("del")) {
                        notificationMessage.flag = "del";
                    } else {
                        notificationMessage.flag = findById.flag;
                    }
                    notificationDao.update(notificationMessage);
                }
            }
        } else {
            Throwable th = (Throwable) obj;
            repository.getClass();
            BaseRepository.logError(th);
        }
    }

    public TrackingConsumer(NotificationRepository notificationRepository, int i) {
        this.switching_field = i;
        this.repository = notificationRepository;
    }
}
