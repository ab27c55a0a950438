package app.notification;

import app.functions.Mapper;
import app.operators.EmitterStream;
import app.stream.StreamSource;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderNotificationListData;

public final class OrderNotificationMapper implements Mapper {
    public final StreamSource upstream;
    public final NotificationRepository repository;

    /**
     * Ignores the fetched list and returns the upstream stream given at construction, so every
     * input maps to that same stream.
     */
    @Override
    public final Object apply(Object obj) {
        OrderNotificationListData orderNotificationListData = (OrderNotificationListData) obj;
        return this.upstream;
    }

    public OrderNotificationMapper(NotificationRepository notificationRepository, EmitterStream emitterStream) {
        this.repository = notificationRepository;
        this.upstream = emitterStream;
    }
}
