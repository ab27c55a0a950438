/*
 * Carries the first store list load from observeViewModel into storeList. onSubscribe keeps the
 * Disposable in storeListTask and dispatches status 2 with data and error cleared. onNext
 * dispatches status 3 with the list, and onError dispatches status 4 with the throwable, leaving
 * data as it was.
 */
package app.orderhome;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import app.livedata.ResourceLiveData;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostStoreMessageItem;

public final class LoadStoreListObserver implements Observer {
    
    public final OrderPostStoreViewModel viewModel;

    public LoadStoreListObserver(OrderPostStoreViewModel viewModel) {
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
     * Completion dispatches nothing, so storeList keeps its last state; HomeListObserver calls
     * complete() at this point instead.
     */
    @Override
    public final void onComplete() {
    }
}
