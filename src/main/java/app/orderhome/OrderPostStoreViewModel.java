package app.orderhome;

import android.app.Application;

import androidx.appcompat.widget.x0_2;

import app.livedata.BaseViewModel;
import livedata.StateLiveData;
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
            x0_2.h(application, "USER_INFO", 0, "ORDER_STORE_UPDATE_TIME", "1970101000000");
            // Recording version 4 with commit() makes this reset happen only once. A missing key
            // reads as 0 and triggers it.
            application.getSharedPreferences("USER_INFO", 0).edit().putInt("ORDER_STORE_DBHELPER_VERSION", 4).commit();
        }
    }

    public vc.b_2 storeListTask;
    public vc.b_2 homeListTask;
    public vc.b_2 itemTask;
    public vc.b_2 readTask;

    public final StateLiveData<List<OrderPostStoreMessageItem>> storeList = new StateLiveData<>();
    public final StateLiveData<List<OrderPostStoreMessageItem>> homeList = new StateLiveData<>();
    public final StateLiveData<OrderPostStoreMessageItem> storeItem = new StateLiveData<>();
    public final StateLiveData<OrderPostStoreMessageItem> storeReadItem = new StateLiveData<>();

    /**
     * Every handle the observers record is passed to e() and nulled here. A new handle field needs
     * the same treatment.
     */
    @Override
    public final void onCleared() {
        final vc.b_2 storeListTask = this.storeListTask;
        if (storeListTask != null) {
            storeListTask.e();
        }
        this.storeListTask = null;
        final vc.b_2 homeListTask = this.homeListTask;
        if (homeListTask != null) {
            homeListTask.e();
        }
        this.homeListTask = null;
        final vc.b_2 itemTask = this.itemTask;
        if (itemTask != null) {
            itemTask.e();
        }
        this.itemTask = null;
        final vc.b_2 readTask = this.readTask;
        if (readTask != null) {
            readTask.e();
        }
        this.readTask = null;
    }
}
