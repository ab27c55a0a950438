package app.myaccount;

import android.app.Application;

import app.api.ShopApiProvider;
import app.request.NotificationRequest;

/**
 * Turns each NotificationRequest into the result of ShopApiProvider's service.send for it.
 */
public final class AccessTokenMapper implements xc.c_2 {
    public final MemberRepository repository;

    public AccessTokenMapper(MemberRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object o) {
        NotificationRequest r = (NotificationRequest) o;
        Application app = repository.application;
        ShopApiProvider api = ShopApiProvider.getInstance();
        return api.service.send(r);
    }
}
