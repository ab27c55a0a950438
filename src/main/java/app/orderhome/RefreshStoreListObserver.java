/*
 * Receives the list from StoreRefreshListener's pull-to-refresh load and writes storeList in the
 * same states as LoadStoreListObserver. It dispatches status 2 with data and error cleared on
 * subscribe, 3 with the list on each item, and 4 with the throwable on error. Its Disposable
 * replaces storeListTask, so the next refresh or first load can dispose it.
 */
package app.orderhome;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import app.livedata.ResourceLiveData;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostStoreMessageItem;

public final class RefreshStoreListObserver implements Observer {

    public final OrderPostStoreViewModel viewModel;

    public RefreshStoreListObserver(OrderPostStoreViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        viewModel.storeListTask = d;
        final ResourceLiveData<List<OrderPostStoreMessageItem>> val = this.viewModel.storeList;
        val.state.status = 2;
        val.state.data = null;
        val.state.error = null;
        val.dispatch();
    }

    @Override
    public final void onNext(Object o) {
        List data = (List) o;
        final ResourceLiveData<List<OrderPostStoreMessageItem>> val = this.viewModel.storeList;
        val.state.status = 3;
        val.state.data = data;
        val.dispatch();
    }

    @Override
    public final void onError(Throwable throwable) {
        final ResourceLiveData<List<OrderPostStoreMessageItem>> val = this.viewModel.storeList;
        val.state.status = 4;
        val.state.error = throwable;
        val.dispatch();
    }

    /**
     * Completion leaves storeList at its last dispatched state.
     */
    @Override
    public final void onComplete() {
    }
}
