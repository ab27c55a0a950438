package app.notification2;

import android.app.Application;

import androidx.lifecycle.s_2;

import app.error.RequestFailedException;
import app.error.UnauthorizedException;
import app.livedata.LiveEvent;
import app.livedata.Resource;
import app.model.NotificationMessage;
import app.network.HttpStatusException;
import app.notification.NotificationRepository;
import app.notification.RefreshMapper;
import app.notification.RefreshSource;
import app.notification.RepositoryAction;
import app.notification.RepositoryConsumer;
import app.notification.SavedNotificationMapper;
import app.notification.SavedNotificationSource;
import app.shop.AppViewModel;

import java.util.List;

/**
 * Holds the list state and the one-shot events for the notification screen. Every subscription is
 * added to disposables.
 */
public final class NotificationViewModel extends AppViewModel {
	public final NotificationRepository repository;

	public final s_2<Boolean> editMode = new s_2<>(false);
	/**
	 * Starts with an empty Resource, so orders has a value before any load.
	 */
	public final s_2<Resource<List<NotificationMessage>>> orders = new s_2<>(new Resource<List<NotificationMessage>>());

	public final LiveEvent<Boolean> toggleEditEvent = new LiveEvent<Boolean>();
	public final LiveEvent<Boolean> cancelEditEvent = new LiveEvent<Boolean>();
	public final LiveEvent<Boolean> confirmEditEvent = new LiveEvent<Boolean>();
	public final LiveEvent<NotificationMessage> itemClickEvent = new LiveEvent<NotificationMessage>();
	public final LiveEvent<NotificationMessage> itemLongClickEvent = new LiveEvent<NotificationMessage>();
	public final LiveEvent<Resource<Boolean>> deleteEvent = new LiveEvent<Resource<Boolean>>();
	public final LiveEvent<Resource<Boolean>> refreshEvent = new LiveEvent<Resource<Boolean>>();

	public final vc.a_2 disposables = new vc.a_2();

	public NotificationViewModel(Application application) {
		super(application);
		repository = new NotificationRepository(application);
	}

	public final void loadOrders(boolean refresh) {
		NotificationRepository repo = repository;

		tc.e_2 source;

		// With refresh, RefreshSource is mapped through RefreshMapper, RepositoryConsumer and
		// RepositoryAction with code 1 are attached, and the result is then mapped onto the saved
		// messages. Without refresh, only the saved messages are read.
		if(refresh) {
			RefreshSource refreshSource = new RefreshSource(repo);
			tc.e_2 refreshed = new ed.c_2<>(refreshSource).f(new RefreshMapper(repo));
			RepositoryConsumer consumer = new RepositoryConsumer(repo, 1);
			zc.a_2.b_2 emptyAction = zc.a_2.d;
			ed.e_2 withConsumer = new ed.e_2<>(refreshed, consumer, emptyAction);
			RepositoryAction action = new RepositoryAction(repo, 1);
			tc.e_2 withAction = new ed.e_2<>(withConsumer, emptyAction, action);
			SavedNotificationSource savedSource = new SavedNotificationSource(repo);
			ed.c_2 saved = new ed.c_2<>(savedSource);
			source = withAction.f(new SavedNotificationMapper(repo, saved));
		} else {
			SavedNotificationSource savedSource = new SavedNotificationSource(repo);
			source = new ed.c_2<>(savedSource);
		}

		source
				.k(ld.a_2.a)
				.h(uc.a_2.a())
				.d(new tc.h_2() {
					@Override
					public void c(vc.b_2 disposable) {
						disposables.c(disposable);

						Resource<List<NotificationMessage>> resource = orders.d();
						// 2: loading
						resource.status = 2;
						orders.k(resource);
					}

					@Override
					public void b(Object data) {
						List<NotificationMessage> notificationOrders = (List<NotificationMessage>) data;
						Resource<List<NotificationMessage>> ordersResource = orders.d();
						// 3: finished
						ordersResource.status = 3;
						ordersResource.data = notificationOrders;
						// A success clears any earlier error, so the fragment shows no toast.
						ordersResource.error = null;
						orders.k(ordersResource);
					}

					@Override
					public void onError(Throwable e) {
						Resource<List<NotificationMessage>> ordersResource = orders.d();
						ordersResource.status = 3;
						// data is null on every failure, so the fragment keeps the list it already
						// shows.
						ordersResource.data = null;
						if(e instanceof HttpStatusException) {
							int code = ((HttpStatusException) e).statusCode;
							switch(code) {
								// 401 and 403 become UnauthorizedException. 412 leaves error null,
								// so it ends with no toast and no list change. Any other status
								// becomes RequestFailedException.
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
							// Non-HTTP failures are wrapped in a plain Exception, which still
							// triggers the toast.
							ordersResource.error = new Exception(e);
						}

						orders.k(ordersResource);
					}

					@Override
					public void a() {

					}
				});
	}
}
