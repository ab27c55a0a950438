/*
 * Builds one USER_ACCESS_TOKEN request from the stored MEMBER_UPDATE_TIME and the current user id,
 * then emits it and completes. The repository turns the type and JSON payload into the request
 * object.
 */
package app.notification;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.NotificationRequest;
import app.util2.UserStore;

public final class UserAccessTokenSource implements ObservableOnSubscribe<NotificationRequest> {
    public final NotificationRepository repository;

    public UserAccessTokenSource(NotificationRepository repository) {
        this.repository = repository;
    }

    @Override
    public void subscribe(ObservableEmitter<NotificationRequest> emitter) {
        JSONObject data = new JSONObject();
        String cid = UserStore.getUserId(repository.application, false);
        SharedPreferences preferences = repository.application.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        // When no time has been stored yet, this fixed default string is sent instead.
        String updateTime = preferences.getString("MEMBER_UPDATE_TIME", "1970101000000");
        try {
            data.put("update_time", updateTime);
            // An empty user id leaves cid out of the payload entirely. If JSON building fails, the
            // error is printed and the request is still built from whatever fields were already
            // put.
            if (!cid.isEmpty()) data.put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emitter.onNext(repository.buildRequest("USER_ACCESS_TOKEN", data));
        emitter.onComplete();
    }
}
