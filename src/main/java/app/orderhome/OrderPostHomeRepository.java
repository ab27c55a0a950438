/*
 * Builds the RxJava pipelines that fetch order-notification messages, plus the request body they
 * send. loadItems starts from DefaultUpdateTimeSource, maps through RemoteSyncMapper, runs hooks
 * on each result and on each error, and retries through RetryWithRefreshToken. It then flatMaps
 * through ResultPassMapper, together with a LoadHomeMessagesTask observable. loadDetails has the
 * same shape, using the stored update-time source and a store-message task.
 */
package app.orderhome;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.NotificationRequest;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.auth.RetryWithRefreshToken;
import app.callback.DailyLoadCallback;
import app.camera.ActionCallback;
import app.camera.StreamingActionListener;
import app.tasks.ShutdownTask;
import app.util2.UserStore;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class OrderPostHomeRepository extends BaseRepository {
	public OrderPostHomeRepository(Application application) {
		super(application);
	}

	// Request body: the customer id (when known) and the last update time
	public static NotificationRequest createUpdateRequest(OrderPostHomeRepository repository, String updateTime) {
		JSONObject object = new JSONObject();
		String cid = UserStore.getCid(repository.application, false);
		// A JSONException is only printed, and the request is still built from the fields already
		// put.
		try {
			// An empty cid leaves its key out, so the body then carries only update_time.
			if (!cid.isEmpty()) {
				object.put("cid", cid);
			}
			object.put("update_time", updateTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return repository.buildRequest("USER_ACCESS_TOKEN", object);
	}

	public final Observable loadItems() {
		DefaultUpdateTimeSource source = new DefaultUpdateTimeSource(this);
		Observable core = Observable.create(source).flatMap(new RemoteSyncMapper(this));

		Scheduler io = Schedulers.io();
		ActionCallback actionCallback = new ActionCallback(10, this);
		core = core.doOnNext(actionCallback);

		StreamingActionListener streamingActionListener = new StreamingActionListener(8, this);
		// doOnError sits before retryWhen, so its hook sees every failed attempt, including those
		// that are retried.
		core = core.doOnError(streamingActionListener)
			.retryWhen(new RetryWithRefreshToken(this));

		Observable asyncLoad = core.subscribeOn(io).observeOn(AndroidSchedulers.mainThread());

		LoadHomeMessagesTask homeMessagesTask = new LoadHomeMessagesTask(this);
		ResultPassMapper resultPassMapper = new ResultPassMapper(this, Observable.create(homeMessagesTask));
		// Both the inner and outer chains subscribe on IO and observe on the main thread, so
		// callers receive results on the main thread without adding schedulers.
		return asyncLoad.flatMap(resultPassMapper).subscribeOn(io).observeOn(AndroidSchedulers.mainThread());
	}

	public final Observable loadDetails() {
		StoredUpdateTimeSource source = new StoredUpdateTimeSource(this);
		Observable core = Observable.create(source).flatMap(new RemoteLoadMapper(this));

		Scheduler io = Schedulers.io();
		DailyLoadCallback dailyLoadCallback = new DailyLoadCallback(9, this);
		core = core.doOnNext(dailyLoadCallback);

		ShutdownTask shutdownTask = new ShutdownTask(10, this);
		// As in loadItems, the error hook runs on each failed attempt before the token-refresh
		// retry decides whether to resubscribe.
		core = core.doOnError(shutdownTask)
			.retryWhen(new RetryWithRefreshToken(this));

		Observable asyncLoad =
			core.subscribeOn(io)
				.observeOn(AndroidSchedulers.mainThread());

		StoreResultPassMapper resultPassMapper =
			new StoreResultPassMapper(this, Observable.create(new LoadStoreMessagesTask(this)));
		return asyncLoad.flatMap(resultPassMapper)
			.subscribeOn(io)
			.observeOn(AndroidSchedulers.mainThread());
	}
}
