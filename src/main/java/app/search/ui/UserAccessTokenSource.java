/*
 * Emits exactly one request, built with the user access token and an empty JSON body, then
 * completes. loadRecentKeywords wraps it in Observable.create and UserKeywordMapper turns it into
 * the call; retries resubscribe here and build a fresh request.
 */
package app.search.ui;

import org.json.JSONObject;

import app.api.NotificationRequest;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class UserAccessTokenSource implements ObservableOnSubscribe<NotificationRequest> {

        public final SearchRepository repository;

        public UserAccessTokenSource(final SearchRepository repository) {
                this.repository = repository;
        }

        @Override
        public final void subscribe(final ObservableEmitter<NotificationRequest> emitter) {
                final SearchRepository repo = repository;
                final NotificationRequest request = repo.buildRequest("USER_ACCESS_TOKEN", new JSONObject());
                emitter.onNext(request);
                emitter.onComplete();
        }
}
