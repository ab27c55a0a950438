/*
 * Emits a single NotificationRequest for APP_ACCESS_TOKEN and then completes. The JSON body
 * carries the saved CART_SESSION value. When UserStore reports a logged-in user, the body also
 * carries the user id and the stored USER_PD value run through BaseRepository.convertOrEmpty. The
 * request object itself comes from the repository's buildRequest.
 */
package app.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.NotificationRequest;
import app.util2.UserStore;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class SessionTokenEmitter implements ObservableOnSubscribe<NotificationRequest> {
    public final SessionRepository owner;

    public SessionTokenEmitter(SessionRepository owner) {
        this.owner = owner;
    }

    public final void subscribe(ObservableEmitter<NotificationRequest> emitter) {
        SessionRepository repository = this.owner;
        Context context = repository.application;
        String cartSession = context.getSharedPreferences("USER_INFO", 0).getString("CART_SESSION", "");
        String userId = UserStore.getUserId(context, false);
        String userPd = context.getSharedPreferences("USER_INFO", 0).getString("USER_PD", "");
        JSONObject body = new JSONObject();

        // A JSONException is only printed, so the request is still emitted with whatever fields
        // were put before the failure.
        try {
            body.put("session_id", cartSession);
            if (UserStore.isLoggedIn(context)) {
                body.put("cid", userId);
                body.put("pd", BaseRepository.convertOrEmpty(userPd));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        emitter.onNext(repository.buildRequest("APP_ACCESS_TOKEN", body));
        emitter.onComplete();
    }
}
