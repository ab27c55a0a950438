/*
 * Turns each NotificationRequest coming down the account-menu chain into the observable returned
 * by the shared ShopApiProvider service's send call, so buildMyaccountMenu can flatMap its request
 * into the network reply.
 */
package app.myaccount;

import io.reactivex.functions.Function;

import android.app.Application;

import app.api.ShopApiProvider;
import app.api.NotificationRequest;

public final class AccessTokenMapper implements Function {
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
