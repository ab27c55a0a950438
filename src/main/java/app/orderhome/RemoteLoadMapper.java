/*
 * Maps each NotificationRequest to whatever the shared API service's loadMessages call returns;
 * input of any other type fails the cast with ClassCastException.
 */
package app.orderhome;

import io.reactivex.functions.Function;

import app.api.ShopApiProvider;
import app.api.NotificationRequest;

public final class RemoteLoadMapper implements Function {

    public final OrderPostHomeRepository repository;

    public RemoteLoadMapper(OrderPostHomeRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object o) {
        NotificationRequest request = (NotificationRequest) o;
        return ShopApiProvider.getInstance().service.loadMessages(request);
    }
}
