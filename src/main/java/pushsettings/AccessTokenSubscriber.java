/*
 * On subscription, builds the request that starts the push-settings load. It reads the stored FCM
 * token and user id, packs them into JSON and emits the repository-built request named
 * USER_ACCESS_TOKEN. TokenFunction then turns that request into the settings call.
 */
package pushsettings;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.NotificationRequest;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import app.util2.UserStore;

import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class AccessTokenSubscriber implements SingleOnSubscribe<NotificationRequest> {
  public final NotifyRepository repository;

  @Override
  public final void subscribe(SingleEmitter<NotificationRequest> emitter) {
    BaseRepository repository = this.repository;
    JSONObject json = new JSONObject();
    Application application = repository.application;
    String userId = UserStore.getUserId(application, false);
    String fcmToken = UserStore.getFcmToken(application);
    try {
      json.put("device_id", fcmToken);
      // The user id is sent as "cid" only when one is stored, so a device without one is
      // identified by its token alone.
      if (!userId.isEmpty()) {
        json.put("cid", BaseRepository.convertOrEmpty(userId));
      }
    } catch (JSONException e) {
      // A JSON failure is only logged; the request is still emitted with whatever fields were put
      // before it.
      e.printStackTrace();
    }
    emitter.onSuccess(repository.buildRequest("USER_ACCESS_TOKEN", json));
  }

  public AccessTokenSubscriber(NotifyRepository repository) {
    this.repository = repository;
  }
}
