/*
 * Holds the repository and the four ResourceLiveData streams that the observer classes publish
 * into. It also keeps one Disposable per kind of operation, so a new run can cancel the previous
 * one and onCleared can cancel them all. The constructor checks a stored version in the USER_INFO
 * preferences.
 */
package app.orderhome;

import io.reactivex.disposables.Disposable;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.List;

import app.livedata.BaseViewModel;
import app.livedata.ResourceLiveData;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostHomeMessageItem;

public final class OrderPostHomeViewModel extends BaseViewModel {
	public final OrderPostHomeRepository repository;

	public final ResourceLiveData<List<OrderPostHomeMessageItem>> itemsLiveData = new ResourceLiveData<>();
	public final ResourceLiveData<List<OrderPostHomeMessageItem>> extraItemsLiveData = new ResourceLiveData<>();
	public final ResourceLiveData<OrderPostHomeMessageItem> itemLiveData = new ResourceLiveData<>();
	public final ResourceLiveData<OrderPostHomeMessageItem> detailLiveData = new ResourceLiveData<>();

	/**
	 * Shared by the initial load and by refresh, so starting either one cancels the other.
	 */
	public Disposable loadDisposable;
	public Disposable secondLoadDisposable;
	public Disposable deleteDisposable;
	public Disposable detailDisposable;

	public OrderPostHomeViewModel(Application application) {
		super(application);
		this.repository = new OrderPostHomeRepository(application);

		SharedPreferences prefs = application.getSharedPreferences("USER_INFO", 0x0);
		String key = "ORDER_HOME_DBHELPER_VERSION";

		int version = prefs.getInt(key, 0x0);

		// Stored data older than version 4: reset the last update time
		if (4 > version) {
			// Once version 4 is written, later constructions skip this block, so the reset runs
			// once. commit writes synchronously, so the value is in place before the repository
			// reads it.
			application.getSharedPreferences("USER_INFO", 0x0).edit().putString("ORDER_HOME_UPDATE_TIME", "1970101000000").commit();
			application.getSharedPreferences("USER_INFO", 0x0)
				.edit()
				.putInt("ORDER_HOME_DBHELPER_VERSION", 4)
				.commit();
		}
	}

	/**
	 * Disposes every stored subscription when the view model is cleared, so their observers stop
	 * receiving results after the screen is gone.
	 */
	@Override public final void onCleared() {
		Disposable disposable = loadDisposable;
		if (disposable != null) {
			disposable.dispose();
		}
		loadDisposable = null;

		disposable = secondLoadDisposable;
		if (disposable != null) {
			disposable.dispose();
		}
		secondLoadDisposable = null;

		disposable = deleteDisposable;
		if (disposable != null) {
			disposable.dispose();
		}
		deleteDisposable = null;

		disposable = detailDisposable;
		if (disposable != null) {
			disposable.dispose();
		}
		detailDisposable = null;
	}
}
