/*
 * Source of the side-menu fetch: on each subscription it builds one request through the
 * repository, emits it and completes.
 */
package app.navigation;

import android.util.Log;

import org.json.JSONObject;

import app.api.NotificationRequest;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AccessTokenSubscriber implements ObservableOnSubscribe<NotificationRequest> {
  public final NavigationRepository repository;

  public AccessTokenSubscriber(NavigationRepository repository) {
    this.repository = repository;
  }

  @Override
  public final void subscribe(ObservableEmitter<NotificationRequest> itemEmitter) {
    NotificationRequest request = repository.buildRequest("APP_ACCESS_TOKEN", new JSONObject());
    Log.e("quinn", "jsonBody:" + request.jsonBody);
    itemEmitter.onNext(request);
    // Completing after a single item means a retry in NavigationViewModel subscribes here again,
    // and that subscription builds a new request.
    itemEmitter.onComplete();
  }
}
