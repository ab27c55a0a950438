/*
 * Maps each NotificationRequest, such as the one SessionTokenEmitter builds, to the shop API's
 * getAccessToken call. The call goes through the ShopApiProvider singleton, and its result is
 * returned for the stream to continue with.
 */
package app.auth;

import android.app.Application;

import app.api.ShopApiProvider;
import io.reactivex.functions.Function;
import app.api.NotificationRequest;

public final class SessionRequestMapper implements Function {
    public final SessionRepository owner;

    public SessionRequestMapper(SessionRepository repository) {
        this.owner = repository;
    }

    public final Object apply(Object data) {
        NotificationRequest request = (NotificationRequest)data;
        Application application = this.owner.application;
        return ShopApiProvider.getInstance().service.getAccessToken(request);
    }
}
