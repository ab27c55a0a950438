/*
 * Holds the repository and the four ResourceLiveData results of the store-message screen, plus a
 * Disposable for the task behind each result. Observer classes such as LoadStoreListObserver store
 * their Disposable here in onSubscribe and write state into the matching result. onCleared
 * disposes all four tasks, so none outlives the view model.
 */
package app.orderhome;

import io.reactivex.disposables.Disposable;

import android.app.Application;

import app.livedata.BaseViewModel;
import app.livedata.ResourceLiveData;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostStoreMessageItem;

import java.util.List;

public final class OrderPostStoreViewModel
        extends BaseViewModel {

    public final OrderPostHomeRepository repository;

    public OrderPostStoreViewModel(Application application) {
        super(application);
        repository = new OrderPostHomeRepository(application);
        // store cache written by an older version than 4
        if (4 > Integer.valueOf(application.getSharedPreferences("USER_INFO", 0).getInt("ORDER_STORE_DBHELPER_VERSION", 0))) {
            // The version reads 0 when it was never stored, so a first run also resets
            // ORDER_STORE_UPDATE_TIME to the default that StoredUpdateTimeSource falls back to.
            // Writing 4 afterwards makes later launches skip this: a stored 3 resets once, and a
            // stored 4 never does.
            application.getSharedPreferences("USER_INFO", 0).edit().putString("ORDER_STORE_UPDATE_TIME", "1970101000000").commit();
            application.getSharedPreferences("USER_INFO", 0).edit().putInt("ORDER_STORE_DBHELPER_VERSION", 4).commit();
        }
    }

    /**
     * observeViewModel, StoreRefreshListener and MessageActionDialogListener dispose the old value
     * of their field before starting a new task.
     */
    public Disposable storeListTask;
    public Disposable homeListTask;
    public Disposable itemTask;
    public Disposable readTask;

    public final ResourceLiveData<List<OrderPostStoreMessageItem>> storeList = new ResourceLiveData<>();
    public final ResourceLiveData<List<OrderPostStoreMessageItem>> homeList = new ResourceLiveData<>();
    public final ResourceLiveData<OrderPostStoreMessageItem> storeItem = new ResourceLiveData<>();
    public final ResourceLiveData<OrderPostStoreMessageItem> storeReadItem = new ResourceLiveData<>();

    @Override
    public final void onCleared() {
        final Disposable storeListTask = this.storeListTask;
        if (storeListTask != null) {
            storeListTask.dispose();
        }
        this.storeListTask = null;
        final Disposable homeListTask = this.homeListTask;
        if (homeListTask != null) {
            homeListTask.dispose();
        }
        this.homeListTask = null;
        final Disposable itemTask = this.itemTask;
        if (itemTask != null) {
            itemTask.dispose();
        }
        this.itemTask = null;
        final Disposable readTask = this.readTask;
        if (readTask != null) {
            readTask.dispose();
        }
        this.readTask = null;
    }
}
