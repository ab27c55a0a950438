/*
 * Rx function that turns each place-order request into the network call that fetches the
 * place-order messages, through the shared ShopApiProvider service.
 */
package app.notification;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import app.api.NotificationRequest;
import app.api.ShopApiProvider;
import tw.com.dordalor.app.books_shop_android.DataBean.PlaceOrderNotificationListData;

/**
 * Maps the place-order request (NotificationTokenSource) to the place-order fetch call.
 */
public final class RefreshMapper implements Function<NotificationRequest, Observable<PlaceOrderNotificationListData>> {
    public final NotificationRepository repository;

    public RefreshMapper(NotificationRepository repository) {
        this.repository = repository;
    }

    @Override
    public Observable<PlaceOrderNotificationListData> apply(NotificationRequest request) {
        // The request object is passed on unchanged as the call's argument.
        return ShopApiProvider.getInstance().service.fetchPlaceOrderMessages(request);
    }
}
