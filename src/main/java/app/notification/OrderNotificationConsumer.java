/*
 * Handles one outcome of an order-notification fetch: it either saves an OrderNotificationListData
 * or logs a Throwable through BaseRepository, as switching_field selects. Saving records the
 * response time under ORDER_UPDATE_TIME in the USER_INFO preferences. It then upserts each entry
 * as a books_transaction message, which is the channel TransactionMessageSource reads back, keyed
 * by the numeric source id. An existing row keeps its own flag unless either side marks the
 * message deleted.
 */
package app.notification;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.functions.Consumer;
import app.notification4.NotificationMessage;
import app.notification4.NotificationDao;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderNotificationListData;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class OrderNotificationConsumer implements Consumer {
    // 0 stores the fetched order notifications, any other value logs the error
    public final int switching_field;
    public final NotificationRepository repository;

    @Override
    public final void accept(Object obj) {
        int i = switching_field;
        OrderNotificationListData orderNotificationListData;
        if (i == 0) {
            SharedPreferences sharedPreferences;
            SharedPreferences.Editor edit;
            orderNotificationListData = (OrderNotificationListData) obj;
            NotificationRepository notificationRepository = repository;
            notificationRepository.getClass();
            String responseTime = orderNotificationListData.getResponseTime();
            Context context = notificationRepository.application;
            sharedPreferences = context.getSharedPreferences("USER_INFO", 0);
            edit = sharedPreferences.edit();
            // commit() writes synchronously, so the new update time is stored before the loop
            // starts, even if a later entry fails.
            edit.putString("ORDER_UPDATE_TIME", responseTime).commit();
            NotificationDao notificationDao = new NotificationDao(context, 1);
            for (OrderNotificationListData.OrderDTO orderDTO : orderNotificationListData.getList()) {
                NotificationMessage notificationMessage = new NotificationMessage();
                // A non-numeric source id makes Integer.parseInt throw NumberFormatException. That
                // stops the loop, and the entries already written stay saved.
                notificationMessage.id = Integer.parseInt(orderDTO.getSource_id());
                notificationMessage.channelId = "books_transaction";
                notificationMessage.title = orderDTO.getTitle();
                notificationMessage.content = orderDTO.getContent();
                notificationMessage.imageUrl = orderDTO.getPic_url();
                notificationMessage.url = orderDTO.getUrl();
                // The delete mark is stored as the flag. "Y" is then rewritten to "del", which is
                // the value TransactionMessageSource's query leaves out.
                notificationMessage.flag = orderDTO.getDelmark();
                notificationMessage.publishDate = orderDTO.getOp_date();
                if (orderDTO.getDelmark().equals("Y")) {
                    notificationMessage.flag = "del";
                }
                if (notificationDao.countMessages(String.valueOf(notificationMessage.id)) == 0) {
                    notificationDao.insert(notificationMessage);
                } else {
                    // a message once deleted stays deleted, otherwise the stored flag is kept
                    NotificationMessage findById = notificationDao.findById(String.valueOf(notificationMessage.id));
                    // Example: a stored "del" with an incoming "N" stays "del". A stored "N" with
                    // an incoming "Y" turns into "del". A stored "N" with an incoming "N" keeps
                    // the stored "N".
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

    public OrderNotificationConsumer(NotificationRepository notificationRepository, int i) {
        this.switching_field = i;
        this.repository = notificationRepository;
    }
}
