package app.notification;

import tw.com.dordalor.app.books_shop_android.DataBean.DiscountNotificationListData;

public final class DiscountNotificationMapper implements xc.c_2 {
    public final NotificationRepository repository;
    public final tc.e_2 result;

    public DiscountNotificationMapper(NotificationRepository repository, ed.c_2 result){
        this.repository = repository;
        this.result = result;
    }

    @Override public Object apply(Object t) {
        // The cast throws ClassCastException if upstream emits anything other than
        // DiscountNotificationListData; its content is otherwise unused.
        DiscountNotificationListData data = (DiscountNotificationListData)t;
        // The response only triggers reading the stored list.
        return result;
    }
}
