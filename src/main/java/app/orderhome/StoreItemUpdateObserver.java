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
        // The handle is stored in readTask, separate from itemTask, so reads and deletes are
        // tracked independently.
        viewModel.readTask = d;
        final ResourceLiveData<OrderPostStoreMessageItem> val = this.viewModel.storeReadItem;
        val.resource.status = 2;
        val.resource.data = null;
        val.resource.error = null;
        val.publish();
    }

    @Override
    public final void onNext(Object o) {
        OrderPostStoreMessageItem data = (OrderPostStoreMessageItem) o;
        final ResourceLiveData<OrderPostStoreMessageItem> val = this.viewModel.storeReadItem;
        val.resource.status = 3;
        val.resource.data = data;
        val.publish();
    }

    @Override
    public final void onError(Throwable throwable) {
        final ResourceLiveData<OrderPostStoreMessageItem> val = this.viewModel.storeReadItem;
        val.resource.status = 4;
        val.resource.error = throwable;
        val.publish();
    }

    /**
     * Completion is forwarded to storeReadItem.complete().
     */
    @Override
    public final void onComplete() {
        viewModel.storeReadItem.complete();
    }
}
