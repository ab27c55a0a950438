/*
 * Runs the pull-to-refresh load. It disposes the running storeListTask, subscribes
 * RefreshStoreListObserver to loadDetails so the new Disposable is stored, then ends the refresh
 * animation.
 */
package app.orderhome;

import io.reactivex.disposables.Disposable;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class StoreRefreshListener implements OnRefreshListener {
    public final OrderPostStoreFragment fragment;

    public StoreRefreshListener(OrderPostStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout swipe) {
        OrderPostStoreViewModel viewModel = fragment.getViewModel();
        final Disposable task = viewModel.storeListTask;
        if (task != null) {
            task.dispose();
        }
        viewModel.storeListTask = null;
        viewModel.repository.loadDetails().subscribe(new RefreshStoreListObserver(viewModel));
        // finishRefresh runs as soon as subscribe returns, not when data arrives; the list state
        // still reaches the screen through storeList.
        swipe.finishRefresh(true);
    }
}
