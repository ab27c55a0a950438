/*
 * Maps each NotificationRequest to whatever the shared API service's syncMessages call returns;
 * input of any other type fails the cast with ClassCastException.
 */
package app.orderhome;

import io.reactivex.functions.Function;

import app.api.ShopApiProvider;
import app.api.NotificationRequest;

public final class RemoteSyncMapper implements Function {

    public final OrderPostHomeRepository repository;

    public RemoteSyncMapper(OrderPostHomeRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object o) {
        NotificationRequest request = (NotificationRequest) o;
        return ShopApiProvider.getInstance().service.syncMessages(request);
    }
}
