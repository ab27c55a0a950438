/*
 * Feeds the view model's homeList from an Rx stream. onSubscribe keeps the Disposable in
 * homeListTask and dispatches status 2 with data and error cleared. onNext dispatches status 3
 * with the emitted list, onError dispatches status 4 with the throwable, and onComplete calls
 * complete() on homeList.
 */
package app.orderhome;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import app.livedata.ResourceLiveData;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostStoreMessageItem;

public final class HomeListObserver implements Observer {

    public final OrderPostStoreViewModel viewModel;

    public HomeListObserver(OrderPostStoreViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        viewModel.homeListTask = d;
        final ResourceLiveData<List<OrderPostStoreMessageItem>> val = this.viewModel.homeList;
        val.state.status = 2;
        val.state.data = null;
        val.state.error = null;
        val.dispatch();
    }

    @Override
    public final void onNext(Object o) {
        // The unchecked cast accepts any List; an item that is not a List throws
        // ClassCastException.
        List data = (List) o;
        final ResourceLiveData<List<OrderPostStoreMessageItem>> val = this.viewModel.homeList;
        val.state.status = 3;
        val.state.data = data;
        val.dispatch();
    }

    @Override
    public final void onError(Throwable throwable) {
        final ResourceLiveData<List<OrderPostStoreMessageItem>> val = this.viewModel.homeList;
        // Only error is written, so data keeps whatever onSubscribe or onNext last set.
        val.state.status = 4;
        val.state.error = throwable;
        val.dispatch();
    }

    @Override
    public final void onComplete() {
        viewModel.homeList.complete();
    }
}
