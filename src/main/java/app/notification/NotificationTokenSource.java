/*
 * Emits one request for the notification service and completes. The parameters carry update_time,
 * read from the USER_INFO preferences with a fixed default when nothing is stored, and cid only
 * when a user id is present; the repository wraps them under the USER_ACCESS_TOKEN name.
 */
package app.notification;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.NotificationRequest;
import app.util2.UserStore;

public final class NotificationTokenSource implements ObservableOnSubscribe<NotificationRequest> {
    public final NotificationRepository repository;

    public NotificationTokenSource(NotificationRepository repository){
        this.repository = repository;
    }

    @Override public void subscribe(ObservableEmitter<NotificationRequest> emitter) {
        JSONObject parameters = new JSONObject();
        String userId = UserStore.getUserId(repository.application,false);
        String lastTime = repository.application.getSharedPreferences
                ("USER_INFO", Context.MODE_PRIVATE).getString("PLACE_ORDER_UPDATE_TIME","1970101000000");
        try {
            parameters.put("update_time", lastTime);
            if(!userId.isEmpty()) {
                parameters.put("cid", userId);
            }
        } catch (JSONException e) { e.printStackTrace(); }

        emitter.onNext(repository.buildRequest("USER_ACCESS_TOKEN", parameters));
        emitter.onComplete();
    }

}
