/*
 * Mirrors a single-item task into storeReadItem and keeps its Disposable in readTask, where
 * onCleared can dispose it. Subscribing dispatches status 2 with data and error cleared, an item
 * dispatches status 3 with that item, an error dispatches status 4 with the throwable, and
 * completion calls complete().
 */
package app.orderhome;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.livedata.ResourceLiveData;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostStoreMessageItem;

public final class StoreItemUpdateObserver implements Observer {

    public final OrderPostStoreViewModel viewModel;

    public StoreItemUpdateObserver(OrderPostStoreViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        viewModel.readTask = d;
        final ResourceLiveData<OrderPostStoreMessageItem> val = this.viewModel.storeReadItem;
        val.state.status = 2;
        val.state.data = null;
        val.state.error = null;
        val.dispatch();
    }

    @Override
    public final void onNext(Object o) {
        OrderPostStoreMessageItem data = (OrderPostStoreMessageItem) o;
        final ResourceLiveData<OrderPostStoreMessageItem> val = this.viewModel.storeReadItem;
        val.state.status = 3;
        val.state.data = data;
        val.dispatch();
    }

    @Override
    public final void onError(Throwable throwable) {
        // Only error is written, so data keeps its previous value.
        final ResourceLiveData<OrderPostStoreMessageItem> val = this.viewModel.storeReadItem;
        val.state.status = 4;
        val.state.error = throwable;
        val.dispatch();
    }

    @Override
    public final void onComplete() {
        viewModel.storeReadItem.complete();
    }
}
