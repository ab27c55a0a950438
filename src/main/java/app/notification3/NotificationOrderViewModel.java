/*
 * View-model state for the tracked-notifications screen. It holds the list as a Resource in
 * orders, the editMode flag, and one-shot events that the fragment fires and observes. loadOrders
 * builds one of two Rx pipelines, runs it on the io scheduler and writes status 2, then status 3
 * with data or a mapped error, into the same Resource object. Every subscription, including those
 * made by the delete and update observers, goes into one CompositeDisposable, which onCleared
 * clears.
 */
package app.notification3;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

import app.error.AuthorizationException;
import app.error.ServiceException;

import app.livedata.LiveEvent;
import app.livedata.Resource;

import app.notification4.NotificationMessage;

import app.notification.TrackingDetailMapper;
import app.notification.TrackUpdateRequest;
import app.notification.ProductNotificationSource;
import app.notification.NotificationRepository;
import app.notification.TrackingConsumer;
import app.notification.MemberConsumer;

import app.shop.AppViewModel;

import java.util.List;

public final class NotificationOrderViewModel extends AppViewModel {

  /**
   * Shared with the fragment and with DeleteDialogListener, which call it directly for delete and
   * update requests.
   */
  public final NotificationRepository repository;

  public final MutableLiveData<Boolean> editMode = new MutableLiveData<>(false);
  /**
   * Starts with a non-null Resource, so the getValue calls in loadOrders' observer never see null.
   */
  public final MutableLiveData<Resource<List<NotificationMessage>>> orders = new MutableLiveData<>(new Resource());

  /**
   * One-shot events, so a re-attached view does not replay an old tap, dialog or result.
   */
  public final LiveEvent<Boolean> editModeEvent = new LiveEvent<>();
  public final LiveEvent<Boolean> cancelEditEvent  = new LiveEvent<>();
  public final LiveEvent<Boolean> confirmEditEvent  = new LiveEvent<>();
  public final LiveEvent<NotificationMessage> trackEvent = new LiveEvent<>();
  public final LiveEvent<NotificationMessage> deleteEvent = new LiveEvent<>();
  public final LiveEvent<Resource<Boolean>> updateResult = new LiveEvent<>();
  public final LiveEvent<Resource<Boolean>> deleteResult = new LiveEvent<>();

  /**
   * Filled by onSubscribe in loadOrders, DeleteResultObserver and UpdateResultObserver.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();

  public NotificationOrderViewModel(Application application) {
    super(application);
    repository = new NotificationRepository(application);
  }

  public final void loadOrders(boolean isRefresh) {
    Observable<List<NotificationMessage>> observable;

    // The refresh path runs the update request first, then maps each of its values through
    // TrackingDetailMapper, which is given the product-message source. The plain path reads only
    // that product source.
    if (isRefresh) {
      TrackUpdateRequest updateRequest = new TrackUpdateRequest(repository);
      // updateRequest serves both as the emitter and as the flatMap function that expands each of
      // its values.
      Observable discountSource = Observable.create(updateRequest).flatMap(updateRequest);
      TrackingConsumer trackingConsumer = new TrackingConsumer(repository, 0);
      Observable trackedSource = discountSource.doOnNext(trackingConsumer);
      MemberConsumer memberConsumer = new MemberConsumer(repository, 0);
      // memberConsumer sees any error before it continues downstream; repository.transformer(2) is
      // then applied to the whole chain.
      Observable checkedSource = trackedSource.doOnError(memberConsumer).compose(repository.transformer(2));
      ProductNotificationSource productSource = new ProductNotificationSource(repository);
      Observable productMessages = Observable.create(productSource);
      observable = checkedSource.flatMap(new TrackingDetailMapper(repository, productMessages));
    } else {
      ProductNotificationSource productSource = new ProductNotificationSource(repository);
      observable = Observable.create(productSource);
    }

    observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<NotificationMessage>>() {
          @Override
          public final void onSubscribe(Disposable disposable) {
            disposables.add(disposable);
            Resource<List<NotificationMessage>> setting = orders.getValue();
            // Status 2 makes the fragment show progress; the same Resource instance is changed in
            // place and posted again.
            setting.status = 2;
            orders.postValue(setting);
          }

          @Override
          public final void onNext(List<NotificationMessage> output) {
            // Success replaces the data and clears any error left by an earlier failed load.
            Resource<List<NotificationMessage>> setting = orders.getValue();
            setting.status = 3;
            setting.data = output;
            setting.error = null;
            orders.postValue(setting);
          }

          @Override public final void onError(Throwable e) {
            Resource<List<NotificationMessage>> setting = orders.getValue();
            setting.status = 3;
            // Data is set to null so that the fragment keeps its current list, since it updates
            // the adapter only on non-null data.
            setting.data = null;
            Exception throwable = null;

            if (e instanceof HttpException) {
              HttpException he = (HttpException) e;

              // For example, a 401 or 403 becomes an AuthorizationException, a 404 falls to the
              // default branch and becomes a ServiceException, and a 412 leaves the error null.
              switch (he.code()) {
                case 401:
                case 403: {
                  throwable = new AuthorizationException(e);
                  break;
                }

                case 412: {
                  break;
                }

                default: {
                  throwable = new ServiceException(e);
                }
              }
            } else {
              // Errors that are not HTTP errors, such as I/O failures, are wrapped in a plain
              // Exception, so the fragment still sees a non-null error.
              throwable = new Exception(e);
            }

            setting.error = throwable;
            orders.postValue(setting);
          }

          @Override public final void onComplete() {}
        });
  }

  @Override
  protected void onCleared() {
    // Disposes every subscription still running when the view model is discarded.
    disposables.clear();
    super.onCleared();
  }
}
