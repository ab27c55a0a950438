/*
 * Builds the request for new price-cut notifications and also maps such a request to the remote
 * price-cut call. subscribe reads the last PRICE_CUT_UPDATE_TIME that PricecutConsumer stored and
 * puts it, with the user id, into a JSON body. It passes that body through the repository's
 * buildRequest and emits the result once before completing. apply forwards a NotificationRequest
 * to the shop service.
 */
package app.notification;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import android.app.Application;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ShopApiProvider;
import app.api.NotificationRequest;
import app.util2.UserStore;

public final class PricecutMessageSource implements ObservableOnSubscribe, Function {
    public final NotificationRepository repository;

    @Override
    public Object apply(Object obj) {
        NotificationRequest notificationRequest = (NotificationRequest) obj;
        Application application = this.repository.application;
        return ShopApiProvider.getInstance().service.fetchPricecutMessages(notificationRequest);
    }

    // emits a request for price-cut notifications newer than the last stored update time
    @Override
    public void subscribe(ObservableEmitter emitter) {
        NotificationRepository notificationRepository = this.repository;
        notificationRepository.getClass();
        JSONObject jSONObject = new JSONObject();
        Context context = notificationRepository.application;
        String userId = UserStore.getUserId(context, false);
        // Before any update time has been stored, the fixed default string is sent in its place.
        String string = context.getSharedPreferences("USER_INFO", 0).getString("PRICE_CUT_UPDATE_TIME", "1970101000000");
        try {
            jSONObject.put("update_time", string);
            // cid is added only for a non-empty user id, so a request without a user carries
            // update_time alone.
            if (!userId.isEmpty()) {
                jSONObject.put("cid", userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emitter.onNext(notificationRepository.buildRequest("USER_ACCESS_TOKEN", jSONObject));
        emitter.onComplete();
    }

    public PricecutMessageSource(NotificationRepository notificationRepository) {
        this.repository = notificationRepository;
    }
}
