/*
 * Emits a single request that the repository builds under the USER_ACCESS_TOKEN key with an empty
 * JSON object, then completes. Every subscription builds a new request, which buildMyaccountMenu
 * passes to AccessTokenMapper.
 */
package app.myaccount;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONObject;

import app.api.NotificationRequest;

public final class TokenSource implements ObservableOnSubscribe<NotificationRequest> {
    public final MemberRepository repository;

    public TokenSource(MemberRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        NotificationRequest request = repository.buildRequest("USER_ACCESS_TOKEN", new JSONObject());
        emitter.onNext(request);
        emitter.onComplete();
    }
}
