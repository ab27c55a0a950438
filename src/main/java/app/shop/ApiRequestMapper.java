/*
 * RxJava mapping function that takes each upstream NotificationRequest and returns the result of
 * sending it through the api of the shared ShopApiProvider instance.
 */
package app.shop;

import android.app.Application;

import app.api.ShopApiProvider;
import io.reactivex.functions.Function;
import app.api.NotificationRequest;

public final class ApiRequestMapper implements Function {
    public final ShopRepository provider;

    public ApiRequestMapper(ShopRepository shopRepository) {
        this.provider = shopRepository;
    }

    @Override
    public final Object apply(Object obj) {
        // The cast throws ClassCastException if the upstream item is not a NotificationRequest.
        NotificationRequest notificationRequest = (NotificationRequest) obj;
        Application application = this.provider.application;
        return ShopApiProvider.getInstance().api.sendRequest(notificationRequest);
    }
}
