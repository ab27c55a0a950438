/*
 * Handles one outcome of a member-notification fetch: it either logs a Throwable through
 * BaseRepository or saves a MemberNotificationListData, as switching_field selects. Saving first
 * records the response time in the USER_INFO preferences under MEMBER_UPDATE_TIME. It then upserts
 * each list entry through NotificationDao as a books_member message, keyed by its numeric source
 * id. An existing row keeps its own flag unless either side marks the message deleted.
 */
package app.notification;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.functions.Consumer;
import app.notification4.NotificationMessage;
import app.notification4.NotificationDao;
import tw.com.dordalor.app.books_shop_android.DataBean.MemberNotificationListData;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class MemberConsumer implements Consumer {
    // 0 logs the error, any other value stores the fetched member notifications
    public final int switching_field;
    public final NotificationRepository repository;

    @Override
    public final void accept(Object obj) {
        int i = switching_field;
        if (i == 0) {
            Throwable th = (Throwable) obj;
            repository.getClass();
            BaseRepository.logError(th);
        } else {
            MemberNotificationListData memberNotificationListData = (MemberNotificationListData) obj;
            NotificationRepository notificationRepository = repository;
            notificationRepository.getClass();
            String responseTime = memberNotificationListData.getResponseTime();
            Context context = notificationRepository.application;
            SharedPreferences sharedPreferences = context.getSharedPreferences("USER_INFO", 0);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // commit() writes synchronously, so the new update time is already stored before any
            // entry below is processed, even if a later entry fails.
            edit.putString("MEMBER_UPDATE_TIME", responseTime).commit();
            NotificationDao notificationDao = new NotificationDao(context, 1);
            for (MemberNotificationListData.MemberDTO memberDTO : memberNotificationListData.getList()) {
                NotificationMessage notificationMessage = new NotificationMessage();
                // Integer.parseInt throws NumberFormatException for a non-numeric source id. That
                // ends the loop, and the entries handled before it stay saved.
                notificationMessage.id = Integer.parseInt(memberDTO.getSource_id());
                notificationMessage.channelId = "books_member";
                notificationMessage.title = memberDTO.getTitle();
                notificationMessage.content = memberDTO.getContent();
                notificationMessage.imageUrl = memberDTO.getPic_url();
                notificationMessage.url = memberDTO.getUrl();
                // The raw delete mark becomes the flag. A mark of "Y" is then replaced by "del",
                // which is the value the message queries exclude.
                notificationMessage.flag = memberDTO.getDelmark();
                notificationMessage.publishDate = memberDTO.getOp_date();
                if (memberDTO.getDelmark().equals("Y")) {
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
        }
    }

    public MemberConsumer(NotificationRepository notificationRepository, int i) {
        this.switching_field = i;
        this.repository = notificationRepository;
    }
}
