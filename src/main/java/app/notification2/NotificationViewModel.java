/*
 * Holds the notification list state and events for NotificationFragment and runs the load pipeline
 * against NotificationRepository. editMode and orders keep their latest value for observers that
 * register later, while the LiveEvent fields carry one-off clicks and request results.
 * Subscriptions made here, in DeleteObserver and in RefreshObserver are added to disposables,
 * which onCleared clears.
 */
package app.notification2;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.error.RequestFailedException;
import app.error.UnauthorizedException;
import app.livedata.LiveEvent;
import app.livedata.Resource;
import app.notification4.NotificationMessage;
import app.notification.NotificationRepository;
import app.notification.NotificationTokenSource;
import app.notification.PlaceOrderConsumer;
import app.notification.PlaceOrderNotificationMapper;
import app.notification.PlaceOrderNotificationSource;
import app.notification.RefreshMapper;
import app.shop.AppViewModel;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

public final class NotificationViewModel extends AppViewModel {
	public final NotificationRepository repository;

	public final MutableLiveData<Boolean> editMode = new MutableLiveData<>(false);
	/**
	 * Starts with a new Resource, so the load callbacks can read and mutate orders.getValue()
	 * without a null check.
	 */
	public final MutableLiveData<Resource<List<NotificationMessage>>> orders = new MutableLiveData<>(new Resource<List<NotificationMessage>>());

	public final LiveEvent<Boolean> toggleEditEvent = new LiveEvent<Boolean>();
	public final LiveEvent<Boolean> cancelEditEvent = new LiveEvent<Boolean>();
	public final LiveEvent<Boolean> confirmEditEvent = new LiveEvent<Boolean>();
	public final LiveEvent<NotificationMessage> itemClickEvent = new LiveEvent<NotificationMessage>();
	public final LiveEvent<NotificationMessage> itemLongClickEvent = new LiveEvent<NotificationMessage>();
	/**
	 * deleteEvent and refreshEvent start with no value, which is why DeleteObserver and
	 * RefreshObserver create a Resource when getValue() is null.
	 */
	public final LiveEvent<Resource<Boolean>> deleteEvent = new LiveEvent<Resource<Boolean>>();
	public final LiveEvent<Resource<Boolean>> refreshEvent = new LiveEvent<Resource<Boolean>>();

	public final CompositeDisposable disposables = new CompositeDisposable();

	public NotificationViewModel(Application application) {
		super(application);
		repository = new NotificationRepository(application);
	}

	@Override
	protected void onCleared() {
		// Clearing disposes any request still running, so its callbacks stop posting into this
		// view model.
		disposables.clear();
		super.onCleared();
	}

	public final void loadOrders(boolean refresh) {
		NotificationRepository repo = repository;

		Observable source;

		// With refresh, the place-order request is mapped through RefreshMapper, PlaceOrderConsumer
		// stores the result (1) or logs the error (0), and the result is then mapped onto the saved
		// messages. Without refresh, only the saved messages are read.
		if(refresh) {
			NotificationTokenSource refreshSource = new NotificationTokenSource(repo);
			Observable refreshed = Observable.create(refreshSource).flatMap(new RefreshMapper(repo));
			PlaceOrderConsumer consumer = new PlaceOrderConsumer(repo, 1);
			Observable withConsumer = refreshed.doOnNext(consumer);
			PlaceOrderConsumer action = new PlaceOrderConsumer(repo, 0);
			Observable withAction = withConsumer.doOnError(action);
			PlaceOrderNotificationSource savedSource = new PlaceOrderNotificationSource(repo);
			Observable saved = Observable.create(savedSource);
			source = withAction.flatMap(new PlaceOrderNotificationMapper(repo, saved));
		} else {
			PlaceOrderNotificationSource savedSource = new PlaceOrderNotificationSource(repo);
			source = Observable.create(savedSource);
		}

		source
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer() {
					@Override
					public void onSubscribe(Disposable disposable) {
						disposables.add(disposable);

						// The same Resource instance is updated in place and reposted at each
						// step, so data from the last finished load stays while a new one is
						// loading.
						Resource<List<NotificationMessage>> resource = orders.getValue();
						// 2: loading
						resource.status = 2;
						orders.postValue(resource);
					}

					@Override
					public void onNext(Object data) {
						List<NotificationMessage> notificationOrders = (List<NotificationMessage>) data;
						Resource<List<NotificationMessage>> ordersResource = orders.getValue();
						// 3: finished
						ordersResource.status = 3;
						ordersResource.data = notificationOrders;
						// Resetting error keeps a failure from an earlier load from producing
						// another toast.
						ordersResource.error = null;
						orders.postValue(ordersResource);
					}

					@Override
					public void onError(Throwable e) {
						Resource<List<NotificationMessage>> ordersResource = orders.getValue();
						ordersResource.status = 3;
						// With data null, the fragment keeps its current rows.
						ordersResource.data = null;
						// Failures are mapped before posting: 401 or 403 becomes
						// UnauthorizedException, 412 clears error, any other HTTP code becomes
						// RequestFailedException, and a non-HTTP failure is wrapped in a plain
						// Exception. For example, a 500 yields RequestFailedException and the
						// fragment shows its toast, while a 412 shows none.
						if(e instanceof HttpException) {
							int code = ((HttpException) e).code();
							switch(code) {
								case 401:
								case 403:
									ordersResource.error = new UnauthorizedException(e);
									break;
								case 412:
									ordersResource.error = null;
									break;
								default:
									ordersResource.error = new RequestFailedException(e);
									break;
							}
						} else {
							ordersResource.error = new Exception(e);
						}

						orders.postValue(ordersResource);
					}

					// Completion posts nothing; the finished state comes from onNext or onError.
					@Override
					public void onComplete() {

					}
				});
	}
}
