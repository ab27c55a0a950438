package app.notification;

import create.ObservableCreator;
import functions.Mapper;
import reactive.Source;
import tw.com.dordalor.app.books_shop_android.DataBean.TrackingNotificationListData;

/**
 * 忽略回應內容，回傳既有的資料來源
 */
public final class TrackingDetailMapper implements Mapper {
    public final NotificationRepository repository;
    public final Source source;

    public TrackingDetailMapper(NotificationRepository repository, ObservableCreator source) {
        this.repository = repository;
        this.source = source;
    }

    @Override
    public Object apply(Object value) {
        // The response is only cast, so it must be a TrackingNotificationListData. Every call
        // returns the same source given to the constructor.
        TrackingNotificationListData response = (TrackingNotificationListData) value;
        return source;
    }
}
