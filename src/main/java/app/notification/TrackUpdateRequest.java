/*
 * Produces and sends the shipping-update check request. subscribe reads the saved
 * TRACK_UPDATE_TIME and the user id, builds a request through repository.buildRequest with
 * "USER_ACCESS_TOKEN", emits it once and completes. apply then casts such a request and returns
 * the shippingUpdatedCheck call, so one instance can serve as both the source and the mapping
 * step.
 */
package app.notification;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ShopApiProvider;
import app.util2.UserStore;
import app.api.NotificationRequest;

/**
 * 處理 [出貨更新檢查]
 */
public final class TrackUpdateRequest implements ObservableOnSubscribe, Function {
    public final NotificationRepository repository;

    public TrackUpdateRequest(NotificationRepository repository) {
        this.repository = repository;
    }

    @Override
    public void subscribe(ObservableEmitter e) {
        JSONObject data = new JSONObject();
        String userId = UserStore.getUserId(repository.application, false);
        SharedPreferences preferences = repository.application.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        String orderTime = preferences.getString("TRACK_UPDATE_TIME", "1970101000000");
        try {
            data.put("update_time", orderTime);
            // An empty user id leaves out cid, so the request carries update_time alone.
            if (!userId.isEmpty()) {
                data.put("cid", userId);
            }
        } catch (JSONException exception) {
            // After a JSONException the request is still emitted, with whatever keys were already
            // put.
            exception.printStackTrace();
        }
        e.onNext(repository.buildRequest("USER_ACCESS_TOKEN", data));
        e.onComplete();
    }

    @Override
    public Object apply(Object value) {
        NotificationRequest requestBody = (NotificationRequest) value;
        return ShopApiProvider.getInstance().api.shippingUpdatedCheck(requestBody);
    }
}
