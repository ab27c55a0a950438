package app.orderhome;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshListener implements oc.e_2 {
	public final OrderPostHomeFragment fragment;

	public RefreshListener(OrderPostHomeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Any earlier load is disposed first, so only the newest result reaches itemsLiveData.
	 * loadDisposable is shared with initData.
	 */
	@Override
	public final void a(SmartRefreshLayout layout) {
		OrderPostHomeViewModel viewModel = fragment.getViewModel();

		vc.b_2 disposable = viewModel.loadDisposable;
		if (disposable != null) {
			disposable.e();
		}
		viewModel.loadDisposable = null;

		OrderPostHomeRepository repository = viewModel.repository;
		ed.m_2 cached = repository.loadItems();
		cached.d(new ListRefreshObserver(viewModel));

		layout.z(true);
	}
}
