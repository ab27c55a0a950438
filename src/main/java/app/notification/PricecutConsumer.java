/*
 * Handles one outcome of a price-cut fetch: it either saves a PricecutNotificationListData or logs
 * a Throwable, as switching_field selects. Saving records PRICE_CUT_UPDATE_TIME, which
 * PricecutMessageSource sends back as update_time on the next request. It then upserts each data
 * entry as a books_reduction message, which is the channel DiscountMessageSource reads. A null
 * data list saves only the update time.
 */
package app.notification;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

import io.reactivex.functions.Consumer;
import app.notification4.NotificationMessage;
import app.notification4.NotificationDao;
import tw.com.dordalor.app.books_shop_android.DataBean.PricecutNotificationListData;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class PricecutConsumer implements Consumer {
    // 0 stores the fetched price-cut notifications, any other value logs the error
    public final int switching_field;
    public final NotificationRepository repository;

    @Override
    public final void accept(Object obj) {
        int i = switching_field;
        if (i == 0) {
            PricecutNotificationListData pricecutNotificationListData = (PricecutNotificationListData) obj;
            NotificationRepository notificationRepository = repository;
            notificationRepository.getClass();
            String responseTime = pricecutNotificationListData.getResponseTime();
            Context context = notificationRepository.application;
            SharedPreferences sharedPreferences = context.getSharedPreferences("USER_INFO", 0);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // commit() is synchronous, so the update time is stored before any entry below is
            // handled, even if one of those entries fails.
            edit.putString("PRICE_CUT_UPDATE_TIME", responseTime).commit();
            NotificationDao notificationDao = new NotificationDao(context, 1);
            if (pricecutNotificationListData.getData() != null) {
                for (PricecutNotificationListData.DataBean dataBean : pricecutNotificationListData.getData()) {
                    NotificationMessage notificationMessage = new NotificationMessage();
                    // The source id is used exactly as delivered, with no string parsing.
                    notificationMessage.id = dataBean.getSourceId();
                    notificationMessage.channelId = "books_reduction";
                    notificationMessage.title = dataBean.getTitle();
                    // detail holds the items total. content holds the item array as rendered by
                    // Arrays.toString; for example, items a and b become "[a, b]".
                    notificationMessage.detail = dataBean.getItems_total();
                    notificationMessage.imageUrl = dataBean.getPicUrl();
                    notificationMessage.url = dataBean.getUrl();
                    notificationMessage.publishDate = dataBean.getOp_date();
                    notificationMessage.content = Arrays.toString(dataBean.getItems());
                    // flag is set only for a delete mark of "Y". Otherwise it keeps whatever value
                    // a new NotificationMessage starts with, and that is the value the comparison
                    // below reads.
                    if (dataBean.getDelmark().equals("Y")) {
                        notificationMessage.flag = "del";
                    }
                    if (notificationDao.countMessages(String.valueOf(notificationMessage.id)) == 0) {
                        notificationDao.insert(notificationMessage);
                    } else {
                        // a message once deleted stays deleted, otherwise the stored flag is kept
                        NotificationMessage findById = notificationDao.findById(String.valueOf(notificationMessage.id));
                        // Example: a stored "del" with an incoming "del" stays "del". A stored "N"
                        // with an incoming "del" becomes "del". A stored "N" with a non-deleted
                        // incoming entry keeps "N".
                        if (findById.flag.equals("del") || notificationMessage.flag.equals("del")) {
                            notificationMessage.flag = "del";
                        } else {
                            notificationMessage.flag = findById.flag;
                        }
                        notificationDao.update(notificationMessage);
                    }
                }
            }
        } else {
            Throwable th = (Throwable) obj;
            repository.getClass();
            BaseRepository.logError(th);
        }
    }

    public PricecutConsumer(NotificationRepository notificationRepository, int i) {
        this.switching_field = i;
        this.repository = notificationRepository;
    }
}
