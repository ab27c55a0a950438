package callbacks;

import android.content.Context;

import io.reactivex.functions.Consumer;

import app.notification.NotificationRepository;
import app.notification4.NotificationDao;
import app.notification4.NotificationMessage;
import tw.com.dordalor.app.books_shop_android.DataBean.DiscountNotificationListData;

/**
 * Rx consumer whose type picks the branch. Type 10 stores fetched discount messages under channel
 * "books_activity" (read back by ActivityMessageSource) and records the batch's response time.
 */
public final class IndexedCallback implements Consumer {
    public final int type;
    public final Object target;

    public IndexedCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        switch (type) {
        case 10:
            NotificationRepository repository = (NotificationRepository) target;
            DiscountNotificationListData data = (DiscountNotificationListData) obj;
            Context context = repository.application;
            // DiscountTokenSource sends this time as update_time on the next request.
            context.getSharedPreferences("USER_INFO", 0).edit()
                    .putString("DISCOUNT_UPDATE_TIME", data.getResponseTime()).commit();
            if (data.getData() == null) {
                break;
            }
            NotificationDao dao = new NotificationDao(context, 1);
            for (DiscountNotificationListData.DataBean bean : data.getData()) {
                NotificationMessage message = new NotificationMessage();
                message.id = bean.getSourceId();
                message.channelId = "books_activity";
                message.title = bean.getTitle();
                message.content = bean.getContent();
                message.imageUrl = bean.getPicUrl();
                message.url = bean.getUrl();
                message.publishDate = bean.getOp_date();
                if ("Y".equals(bean.getDelmark())) {
                    message.flag = "del";
                }
                // As in the other channels: a message once deleted stays deleted, otherwise the
                // stored flag is kept.
                if (dao.countMessages(String.valueOf(message.id)) == 0) {
                    dao.insert(message);
                } else {
                    NotificationMessage stored = dao.findById(String.valueOf(message.id));
                    if (stored.flag.equals("del") || message.flag.equals("del")) {
                        message.flag = "del";
                    } else {
                        message.flag = stored.flag;
                    }
                    dao.update(message);
                }
            }
            break;
        }
    }
}
