/*
 * Turns an update request into the update call for the settings chain. The updateNotifySettings
 * stream is narrowed with singleOrError, so an empty or multi-item response reaches setPushFlag's
 * onError and reverts the flag.
 */
package pushsettings;

import android.app.Application;

import app.api.ShopApiProvider;

import io.reactivex.functions.Function;

import app.api.NotificationRequest;

public final class ResultFunction implements Function {
  public final NotifyRepository repository;

  @Override
  public final Object apply(Object o) {
    NotificationRequest notificationRequest = (NotificationRequest) o;
    Application application = repository.application;
    // The call's only response, as the Single the update chain flat-maps into.
    return ShopApiProvider.getInstance().service.updateNotifySettings(notificationRequest).singleOrError();
  }

  public ResultFunction(NotifyRepository repository) {
    this.repository = repository;
  }
}
