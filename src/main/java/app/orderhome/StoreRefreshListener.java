package app.orderhome;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class StoreRefreshListener implements oc.e_2 {
    public final OrderPostStoreFragment fragment;

    public StoreRefreshListener(OrderPostStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(SmartRefreshLayout swipe) {
        // The previous storeListTask is passed to e() and cleared before the reload.
        // RefreshStoreListObserver.c() then records the new handle.
        OrderPostStoreViewModel viewModel = fragment.getViewModel();
        final vc.b_2 task = viewModel.storeListTask;
        if (task != null) {
            task.e();
        }
        viewModel.storeListTask = null;
        viewModel.repository.loadDetails().d(new RefreshStoreListObserver(viewModel));
        swipe.z(true);
    }
}
