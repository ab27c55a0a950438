package app.orderhome;

import livedata.StateLiveData;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostStoreMessageItem;

public final class StoreItemUpdateObserver implements tc.h_2 {

    public final OrderPostStoreViewModel viewModel;

    public StoreItemUpdateObserver(OrderPostStoreViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void c(vc.b_2 d) {
        // The handle is stored in readTask, separate from itemTask, so reads and deletes are
        // tracked independently.
        viewModel.readTask = d;
        final StateLiveData<OrderPostStoreMessageItem> val = this.viewModel.storeReadItem;
        val.state.status = 2;
        val.state.data = null;
        val.state.error = null;
        val.dispatch();
    }

    @Override
    public final void b(Object o) {
        OrderPostStoreMessageItem data = (OrderPostStoreMessageItem) o;
        final StateLiveData<OrderPostStoreMessageItem> val = this.viewModel.storeReadItem;
        val.state.status = 3;
        val.state.data = data;
        val.dispatch();
    }

    @Override
    public final void onError(Throwable throwable) {
        final StateLiveData<OrderPostStoreMessageItem> val = this.viewModel.storeReadItem;
        val.state.status = 4;
        val.state.error = throwable;
        val.dispatch();
    }

    /**
     * Completion is forwarded to storeReadItem.complete().
     */
    @Override
    public final void a() {
        viewModel.storeReadItem.complete();
    }
}
