/*
 * Casts its input to TrackingNotificationListData, which throws ClassCastException for any other
 * type, then ignores it and returns the Observable given at construction, so the chain continues
 * with that source.
 */
package app.notification;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tw.com.dordalor.app.books_shop_android.DataBean.TrackingNotificationListData;

/**
 * 忽略回應內容，回傳既有的資料來源
 */
public final class TrackingDetailMapper implements Function {
    public final NotificationRepository repository;
    public final Observable source;

    public TrackingDetailMapper(NotificationRepository repository, Observable source) {
        this.repository = repository;
        this.source = source;
    }

    @Override
    public Object apply(Object value) {
        TrackingNotificationListData response = (TrackingNotificationListData) value;
        return source;
    }
}
