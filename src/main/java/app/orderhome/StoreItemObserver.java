package app.orderhome;

import livedata.StateLiveData;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostStoreMessageItem;

public final class StoreItemObserver implements tc.h_2 {

    public final OrderPostStoreViewModel viewModel;

    public StoreItemObserver(OrderPostStoreViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void c(vc.b_2 d) {
        // The delete's handle is kept in itemTask so a later delete or onCleared can pass it to
        // e().
        viewModel.itemTask = d;
        final StateLiveData<OrderPostStoreMessageItem> val = this.viewModel.storeItem;
        val.state.status = 2;
        val.state.data = null;
        val.state.error = null;
        val.dispatch();
    }

    @Override
    public final void b(Object o) {
        OrderPostStoreMessageItem data = (OrderPostStoreMessageItem) o;
        final StateLiveData<OrderPostStoreMessageItem> val = this.viewModel.storeItem;
        val.state.status = 3;
        val.state.data = data;
        val.dispatch();
    }

    @Override
    public final void onError(Throwable throwable) {
        final StateLiveData<OrderPostStoreMessageItem> val = this.viewModel.storeItem;
        val.state.status = 4;
        val.state.error = throwable;
        val.dispatch();
    }

    /**
     * Completion is forwarded to storeItem.complete().
     */
    @Override
    public final void a() {
        viewModel.storeItem.complete();
    }
}
