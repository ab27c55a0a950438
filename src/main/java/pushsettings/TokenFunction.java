/*
 * Turns the token request from AccessTokenSubscriber into the settings load call. The
 * getNotifySettings stream is narrowed with singleOrError, so an empty or multi-item response ends
 * the load in NotifySettingCallback.onError.
 */
package pushsettings;

import android.app.Application;

import app.api.ShopApiProvider;

import io.reactivex.functions.Function;

import app.api.NotificationRequest;

public final class TokenFunction implements Function {
  public final NotifyRepository repository;

  @Override
  public final Object apply(Object o) {
    NotificationRequest notificationRequest = (NotificationRequest) o;
    Application application = repository.application;
    // The call's only response, as the Single the settings chain flat-maps into.
    return ShopApiProvider.getInstance().service.getNotifySettings(notificationRequest).singleOrError();
  }

  public TokenFunction(NotifyRepository repository) {
    this.repository = repository;
  }
}
