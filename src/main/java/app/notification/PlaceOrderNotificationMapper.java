/*
 * flatMap step that casts the place-order list response and replies with the observable given at
 * construction, so the stream continues with that observable.
 */
package app.notification;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tw.com.dordalor.app.books_shop_android.DataBean.PlaceOrderNotificationListData;

public final class PlaceOrderNotificationMapper implements Function {
    public final NotificationRepository repository;
    public final Observable result;

    public PlaceOrderNotificationMapper(NotificationRepository repository, Observable result){
        this.repository = repository;
        this.result = result;
    }

    /**
     * The same observable is returned on each call; a wrong input type fails the stream.
     */
    @Override public Object apply(Object t) {
        PlaceOrderNotificationListData data = (PlaceOrderNotificationListData)t;
        // The response only triggers reading the stored list.
        return result;
    }
}
