package app.orderhome;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.NotificationRequest;
import app.auth.RetryWithRefreshToken;
import app.callback.DailyLoadCallback;
import app.camera.ActionCallback;
import app.camera.StreamingActionListener;
import app.tasks.ShutdownTask;
import app.util2.UserStore;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

/**
 * Builds the two load chains for the order-home screen: one for the message list and one for the
 * detail data.
 */
public final class OrderPostHomeRepository extends BaseRepository {
	public OrderPostHomeRepository(Application application) {
		super(application);
	}

	// Request body: the customer id (when known) and the last update time
	public static NotificationRequest createUpdateRequest(OrderPostHomeRepository repository, String updateTime) {
		// cid is left out when UserStore returns an empty string. A JSONException is only logged,
		// so the request is still built with whatever fields were put before the failure.
		JSONObject object = new JSONObject();
		String cid = UserStore.getCid(repository.application, false);
		try {
			if (!cid.isEmpty()) {
				object.put("cid", cid);
			}
			object.put("update_time", updateTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return repository.createRequest("USER_ACCESS_TOKEN", object);
	}

	/**
	 * The remote sync starts from DefaultUpdateTimeSource. The two hook stages share one
	 * emptyAction, and the retry wrapper is applied after both stages. The result then goes
	 * through ResultPassMapper into LoadHomeMessagesTask.
	 */
	public final ed.m_2 loadItems() {
		DefaultUpdateTimeSource source = new DefaultUpdateTimeSource(this);
		tc.e_2 core = new ed.c_2<>(source).f(new RemoteSyncMapper(this));

		tc.i_2 io = ld.a_2.a;
		ActionCallback actionCallback = new ActionCallback(10, this);
		zc.a_2.b_2 emptyAction = zc.a_2.d;
		core = new ed.e_2<>(core, actionCallback, emptyAction);

		StreamingActionListener streamingActionListener = new StreamingActionListener(8, this);
		core = new ed.e_2<>(core, emptyAction, streamingActionListener)
			.i(new RetryWithRefreshToken(this));

		tc.e_2 asyncLoad = core.k(io).h(uc.a_2.a());

		LoadHomeMessagesTask homeMessagesTask = new LoadHomeMessagesTask(this);
		ResultPassMapper resultPassMapper = new ResultPassMapper(this, new ed.c_2<>(homeMessagesTask));
		return asyncLoad.f(resultPassMapper).k(io).h(uc.a_2.a());
	}

	/**
	 * This has the same shape as loadItems, but it starts from StoredUpdateTimeSource and finishes
	 * in LoadStoreMessagesTask.
	 */
	public final ed.m_2 loadDetails() {
		StoredUpdateTimeSource source = new StoredUpdateTimeSource(this);
		tc.e_2 core = new ed.c_2<>(source).f(new RemoteLoadMapper(this));

		tc.i_2 io = ld.a_2.a;
		DailyLoadCallback dailyLoadCallback = new DailyLoadCallback(9, this);
		zc.a_2.b_2 emptyAction = zc.a_2.d;
		core = new ed.e_2<>(core, dailyLoadCallback, emptyAction);

		ShutdownTask shutdownTask = new ShutdownTask(10, this);
		core = new ed.e_2<>(core, emptyAction, shutdownTask)
			.i(new RetryWithRefreshToken(this));

		tc.e_2 asyncLoad =
			core.k(io)
				.h(uc.a_2.a());

		StoreResultPassMapper resultPassMapper =
			new StoreResultPassMapper(this, new ed.c_2<>(new LoadStoreMessagesTask(this)));
		return asyncLoad.f(resultPassMapper)
			.k(io)
			.h(uc.a_2.a());
	}
}
