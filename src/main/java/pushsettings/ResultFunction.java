package pushsettings;

import android.app.Application;

import app.api.ShopApiProvider;

import functions.Mapper;

import model.NotificationRequest;

/**
 * Mapper that sends a request from PushSettingsSubscriber through updateNotifySettings. The input
 * must be a NotificationRequest, or the cast throws.
 */
public final class ResultFunction implements Mapper {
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
