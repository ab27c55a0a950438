/*
 * Emits one request object built by the shop repository for the APP_ACCESS_TOKEN call, then
 * completes. The JSON body carries the OS name and a fixed app version, and the emission runs on
 * whichever thread subscribes.
 */
package app.shop;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.NotificationRequest;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AccessTokenSource implements ObservableOnSubscribe<NotificationRequest> {
    public final ShopRepository repository;

    public AccessTokenSource(ShopRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void subscribe(ObservableEmitter<NotificationRequest> subscriber) {
        JSONObject data = new JSONObject();
        try {
            data.put("app_os", "android");
            // The same version literal is compared in MainViewModel.checkAppVersion.
            data.put("v", "1.0.108");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        subscriber.onNext(repository.buildRequest("APP_ACCESS_TOKEN", data));
        subscriber.onComplete();
    }
}
