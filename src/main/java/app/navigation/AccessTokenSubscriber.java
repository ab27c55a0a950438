package app.navigation;

import android.util.Log;

import org.json.JSONObject;

import app.request.NotificationRequest;

public final class AccessTokenSubscriber implements tc.f_2<NotificationRequest> {
  public final NavigationRepository repository;

  public AccessTokenSubscriber(NavigationRepository repository) {
    this.repository = repository;
  }

  @Override
  public final void b(ed.c_2.a_2 itemEmitter) {
    NotificationRequest request = repository.buildRequest("APP_ACCESS_TOKEN", new JSONObject());
    Log.e("quinn", "jsonBody:" + request.jsonBody);
    itemEmitter.d(request);
    itemEmitter.b();
  }
}
