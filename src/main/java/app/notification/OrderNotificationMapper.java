/*
 * Maps each received OrderNotificationListData to the Observable given at construction, ignoring
 * the data's contents. Used as a flatMap step, it therefore continues with that same stream after
 * every response.
 */
package app.notification;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tw.com.dordalor.app.books_shop_android.DataBean.OrderNotificationListData;

public final class OrderNotificationMapper implements Function {
    public final Observable upstream;
    public final NotificationRepository repository;

    @Override
    public final Object apply(Object obj) {
        OrderNotificationListData orderNotificationListData = (OrderNotificationListData) obj;
        return this.upstream;
    }

    public OrderNotificationMapper(NotificationRepository notificationRepository, Observable emitterStream) {
        this.repository = notificationRepository;
        this.upstream = emitterStream;
    }
}
