/*
 * Emits one request for saving a typed keyword, then completes. The body is {"keyin": keyword},
 * and the repository builds the request with the user access token. SearchViewModel.saveKeyword
 * feeds it to KeywordSaveMapper.
 */
package app.search.ui;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.NotificationRequest;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SaveKeyinSource implements ObservableOnSubscribe<NotificationRequest> {

        public final SearchRepository repository;
        public final String keyword;

        public SaveKeyinSource(final SearchRepository repository, final String keyword) {
                this.repository = repository;
                this.keyword = keyword;
        }

        @Override
        public final void subscribe(final ObservableEmitter<NotificationRequest> emitter) {
                final String key = keyword;
                final SearchRepository repo = repository;
                final JSONObject json = new JSONObject();
                // If putting the field fails, the stack trace is printed and the request is still
                // emitted with whatever the body holds, so the stream never errors at this step.
                try {
                        json.put("keyin", key);
                } catch (final JSONException fail) {
                        fail.printStackTrace();
                }
                emitter.onNext(repo.buildRequest("USER_ACCESS_TOKEN", json));
                emitter.onComplete();
        }
}
