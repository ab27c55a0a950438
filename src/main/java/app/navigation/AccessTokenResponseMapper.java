/*
 * Second step of the side-menu fetch: it takes the request emitted by AccessTokenSubscriber and,
 * used with flatMap, replaces it with the observable returned by the shared API client's
 * postRequest.
 */
package app.navigation;

import android.app.Application;

import app.api.ShopApiProvider;
import app.api.NotificationRequest;
import io.reactivex.functions.Function;

public final class AccessTokenResponseMapper implements Function {
  public final NavigationRepository repository;

  public AccessTokenResponseMapper(NavigationRepository repository) {
    this.repository = repository;
  }

  @Override
  public final Object apply(Object item) {
    NotificationRequest request = (NotificationRequest) item;
    Application application = repository.application;
    return ShopApiProvider.getInstance().api.postRequest(request);
  }
}
