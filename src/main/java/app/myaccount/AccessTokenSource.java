package app.myaccount;

import org.json.JSONObject;

import app.request.NotificationRequest;
import app.rx.Emitter;
import app.rx.create.CreateSource;

/**
 * Emits one USER_ACCESS_TOKEN request with an empty JSON body, then completes, so subscribers get
 * exactly one item.
 */
public final class AccessTokenSource implements Emitter<NotificationRequest> {
    public final MemberRepository memberRepository;

    public AccessTokenSource(MemberRepository memberRepository) {
        this.memberRepository = memberRepository;
    }

    @Override
    public final void subscribe(CreateSource.CreateEmitter e) {
        e.emit(memberRepository.buildRequest("USER_ACCESS_TOKEN", new JSONObject()));
        e.complete();
    }
}
