/*
 * A flatMap step that ignores the incoming price-cut list data and returns the observable given at
 * construction. Each upstream item is therefore replaced by a fresh subscription to that stored
 * source.
 */
package app.notification;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tw.com.dordalor.app.books_shop_android.DataBean.PricecutNotificationListData;

public final class PassThroughFunction implements Function<PricecutNotificationListData, Observable> {
    public final NotificationRepository repository;
    public final Observable source;

    public PassThroughFunction(NotificationRepository repository, Observable source) {
        this.repository = repository;
        this.source = source;
    }

    @Override
    public Observable apply(PricecutNotificationListData data) {
        return source;
    }
}
