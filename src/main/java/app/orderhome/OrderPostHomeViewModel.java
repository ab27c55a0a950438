package app.orderhome;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.appcompat.widget.x0_2;

import java.util.List;

import app.livedata.BaseViewModel;
import app.resource.ResourceLiveData;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostHomeMessageItem;

/**
 * Holds the repository, four resource LiveData streams, and one disposable per stream.
 */
public final class OrderPostHomeViewModel extends BaseViewModel {
	public final OrderPostHomeRepository repository;

	public final ResourceLiveData<List<OrderPostHomeMessageItem>> itemsLiveData = new ResourceLiveData<>();
	public final ResourceLiveData<List<OrderPostHomeMessageItem>> extraItemsLiveData = new ResourceLiveData<>();
	public final ResourceLiveData<OrderPostHomeMessageItem> itemLiveData = new ResourceLiveData<>();
	public final ResourceLiveData<OrderPostHomeMessageItem> detailLiveData = new ResourceLiveData<>();

	public vc.b_2 loadDisposable;
	public vc.b_2 secondLoadDisposable;
	public vc.b_2 deleteDisposable;
	public vc.b_2 detailDisposable;

	public OrderPostHomeViewModel(Application application) {
		super(application);
		this.repository = new OrderPostHomeRepository(application);

		SharedPreferences prefs = application.getSharedPreferences("USER_INFO", 0x0);
		String key = "ORDER_HOME_DBHELPER_VERSION";

		// A missing key reads as 0, so a first install also takes the reset. For example, a stored
		// 3 triggers the reset and is then rewritten as 4.
		int version = prefs.getInt(key, 0x0);

		// Stored data older than version 4: reset the last update time
		if (4 > version) {
			x0_2.h(application, "USER_INFO", 0x0, "ORDER_HOME_UPDATE_TIME", "1970101000000");
			// commit() writes synchronously. With 4 stored, the reset runs only once until this
			// threshold is raised.
			application.getSharedPreferences("USER_INFO", 0x0)
				.edit()
				.putInt("ORDER_HOME_DBHELPER_VERSION", 4)
				.commit();
		}
	}

	/**
	 * Disposes each of the four pending subscriptions, skipping any that are null, and clears the
	 * fields.
	 */
	@Override public final void b() {
		vc.b_2 disposable = loadDisposable;
		if (disposable != null) {
			disposable.e();
		}
		loadDisposable = null;

		disposable = secondLoadDisposable;
		if (disposable != null) {
			disposable.e();
		}
		secondLoadDisposable = null;

		disposable = deleteDisposable;
		if (disposable != null) {
			disposable.e();
		}
		deleteDisposable = null;

		disposable = detailDisposable;
		if (disposable != null) {
			disposable.e();
		}
		detailDisposable = null;
	}
}
