/*
 * Pull-to-refresh handler. It cancels any running list load, then subscribes a fresh repository
 * loadItems() chain to ListRefreshObserver, which stores the new subscription and publishes into
 * itemsLiveData.
 */
package app.orderhome;

import io.reactivex.disposables.Disposable;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;

public final class RefreshListener implements OnRefreshListener {
	public final OrderPostHomeFragment fragment;

	public RefreshListener(OrderPostHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(RefreshLayout layout) {
		OrderPostHomeViewModel viewModel = fragment.getViewModel();

		Disposable disposable = viewModel.loadDisposable;
		if (disposable != null) {
			disposable.dispose();
		}
		viewModel.loadDisposable = null;

		OrderPostHomeRepository repository = viewModel.repository;
		Observable cached = repository.loadItems();
		cached.subscribe(new ListRefreshObserver(viewModel));

		// The refresh indicator is finished at once rather than when the load returns.
		layout.finishRefresh(true);
	}
}
