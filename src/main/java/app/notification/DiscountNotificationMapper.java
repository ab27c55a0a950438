/*
 * flatMap step that drops the discount-list response and returns the observable given at
 * construction, so a successful request only decides when that observable is subscribed.
 */
package app.notification;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tw.com.dordalor.app.books_shop_android.DataBean.DiscountNotificationListData;

public final class DiscountNotificationMapper implements Function {
    public final NotificationRepository repository;
    public final Observable result;

    public DiscountNotificationMapper(NotificationRepository repository, Observable result){
        this.repository = repository;
        this.result = result;
    }

    /**
     * The cast fails the stream for any other input type.
     */
    @Override public Object apply(Object t) {
        DiscountNotificationListData data = (DiscountNotificationListData)t;
        // The response only triggers reading the stored list.
        return result;
    }
}
