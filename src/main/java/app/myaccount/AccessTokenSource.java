/*
 * Each subscription emits one repository-built "USER_ACCESS_TOKEN" request, with an empty JSON
 * object as its payload, and then completes; nothing is cached, so every subscriber causes a fresh
 * buildRequest call.
 */
package app.myaccount;

import org.json.JSONObject;

import app.api.NotificationRequest;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AccessTokenSource implements ObservableOnSubscribe<NotificationRequest> {
    public final MemberRepository memberRepository;

    public AccessTokenSource(MemberRepository memberRepository) {
        this.memberRepository = memberRepository;
    }

    @Override
    public final void subscribe(ObservableEmitter<NotificationRequest> e) {
        e.onNext(memberRepository.buildRequest("USER_ACCESS_TOKEN", new JSONObject()));
        e.onComplete();
    }
}
