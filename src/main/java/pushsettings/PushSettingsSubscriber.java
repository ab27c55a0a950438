/*
 * On subscription, builds the request for a settings update. It holds the FCM token as device_id,
 * the user id as cid when one is stored, and the settings array from setPushFlag, all wrapped by
 * the repository's buildRequest. ResultFunction then sends it through updateNotifySettings. The
 * emitter always receives a request, even when a JSON put fails.
 */
package pushsettings;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.NotificationRequest;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import app.util2.UserStore;

import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class PushSettingsSubscriber implements SingleOnSubscribe<NotificationRequest> {
  public final NotifyRepository repository;
  /**
   * Kept from setPushFlag; holds one entry of channel_id and push_flag.
   */
  public final JSONArray settings;

  @Override
  public final void subscribe(SingleEmitter<NotificationRequest> emitter) {
    JSONArray settings = this.settings;
    BaseRepository repository = this.repository;
    JSONObject json = new JSONObject();
    Application application = repository.application;
    String userId = UserStore.getUserId(application, false);
    String fcmToken = UserStore.getFcmToken(application);
    try {
      json.put("device_id", fcmToken);
      if (!userId.isEmpty()) {
        json.put("cid", BaseRepository.convertOrEmpty(userId));
      }
      json.put("settings", settings);
    } catch (JSONException e) {
      // A failure here is only logged and the remaining puts are skipped, so the request may go
      // out without settings.
      e.printStackTrace();
    }
    emitter.onSuccess(repository.buildRequest("USER_ACCESS_TOKEN", json));
  }

  public PushSettingsSubscriber(NotifyRepository repository, JSONArray settings) {
    this.repository = repository;
    this.settings = settings;
  }
}
