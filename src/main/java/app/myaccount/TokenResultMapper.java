/*
 * Turns each upstream item, which must be a NotificationRequest or the cast throws
 * ClassCastException, into whatever the singleton ShopApiProvider service returns for that
 * request.
 */
package app.myaccount;

import android.app.Application;

import app.api.ShopApiProvider;
import app.api.NotificationRequest;
import io.reactivex.functions.Function;

public final class TokenResultMapper implements Function {
    public final MemberRepository memberRepository;

    public TokenResultMapper(MemberRepository repository) {
        this.memberRepository = repository;
    }

    @Override
    public final Object apply(Object o) {
        NotificationRequest req = (NotificationRequest) o;
        Application application = memberRepository.application;
        return ShopApiProvider.getInstance().service.request(req);
    }
}
