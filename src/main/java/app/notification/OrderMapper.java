/*
 * Turns each emitted NotificationRequest into the shop API's updateOrderNotification call; an
 * input of any other type makes the cast throw ClassCastException.
 */
package app.notification;

import io.reactivex.functions.Function;

import app.api.ShopApiProvider;
import app.api.NotificationRequest;

/**
 * 處理 [訂單更新]
 */
public final class OrderMapper implements Function {
    public final NotificationRepository repository;

    public OrderMapper(NotificationRepository repository) {
        this.repository = repository;
    }

    @Override
    public Object apply(Object value) {
        NotificationRequest requestBody = (NotificationRequest) value;
        return ShopApiProvider.getInstance().api.updateOrderNotification(requestBody);
    }
}
