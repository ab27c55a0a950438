/*
 * Emits one request whose body wraps the keyword in a one-element words array, then completes; for
 * "java" the body is {"words":["java"]}. The request is built with the user access token, and
 * performSearch chains it into KeywordListMapper.
 */
package app.search.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.NotificationRequest;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SaveWordsSource implements ObservableOnSubscribe<NotificationRequest> {

        public final SearchRepository repository;
        public final String keyword;

        public SaveWordsSource(final SearchRepository repository, final String keyword) {
                this.repository = repository;
                this.keyword = keyword;
        }

        @Override
        public final void subscribe(final ObservableEmitter<NotificationRequest> emitter) {
                final String key = keyword;
                final SearchRepository repo = repository;
                final JSONObject json = new JSONObject();
                final JSONArray array = new JSONArray();
                // A JSONException is only printed and the request is still emitted, so the stream
                // does not fail here. Each retry resubscribes and builds the body again.
                try {
                        array.put(key);
                        json.put("words", array);
                } catch (final JSONException fail) {
                        fail.printStackTrace();
                }
                emitter.onNext(repo.buildRequest("USER_ACCESS_TOKEN", json));
                emitter.onComplete();
        }
}
