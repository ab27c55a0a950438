package pushsettings;

import android.app.Application;

import app.api.ShopApiProvider;

import io.reactivex.functions.Function;

import app.api.NotificationRequest;

/**
 * Mapper that sends a request from PushSettingsSubscriber through updateNotifySettings. The input
 * must be a NotificationRequest, or the cast throws.
 */
public final class ResultFunction implements Function {
  public final NotifyRepository repository;

  @Override
  public final Object apply(Object o) {
    NotificationRequest notificationRequest = (NotificationRequest) o;
    Application application = repository.application;
    return ShopApiProvider.getInstance().service.updateNotifySettings(notificationRequest);
  }

  public ResultFunction(NotifyRepository repository) {
    this.repository = repository;
  }
}
