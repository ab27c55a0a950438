package app.myaccount;

import android.app.Application;

import app.api.ShopApiProvider;
import app.request.NotificationRequest;
import app.rx.functions.Mapper;

public final class TokenResultMapper implements Mapper {
    public final MemberRepository memberRepository;

    public TokenResultMapper(MemberRepository repository) {
        this.memberRepository = repository;
    }

    @Override
    public final Object apply(Object o) {
        NotificationRequest req = (NotificationRequest) o;
        Application application = memberRepository.application;
        // Maps each request to a call on the shared ShopApiProvider service and returns that
        // call's result.
        return ShopApiProvider.getInstance().service.request(req);
    }
}
