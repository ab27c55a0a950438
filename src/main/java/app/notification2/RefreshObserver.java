package app.notification2;

import app.livedata.Resource;

public final class RefreshObserver implements tc.h_2 {
	public final NotificationViewModel viewModel;

	public RefreshObserver(NotificationViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void c(vc.b_2 disposable) {
		viewModel.disposables.c(disposable);

		Resource<Boolean> resource;
		// refreshEvent may hold no value before the first delete, so a new Resource is created in
		// that case.
		if(viewModel.refreshEvent.d() != null) {
			resource = viewModel.refreshEvent.d();
		} else {
			resource = new Resource<>();
		}
		// 2: loading
		resource.status = 2;
		viewModel.refreshEvent.k(resource);
	}

	@Override
	public void b(Object data) {
		Boolean result = (Boolean) data;
		// No null check here. This relies on c having posted a Resource first.
		Resource<Boolean> resource = viewModel.refreshEvent.d();
		// 3: finished
		resource.status = 3;
		resource.data = result;
		viewModel.refreshEvent.k(resource);
	}

	@Override
	public void onError(Throwable e) {

	}

	@Override
	public void a() {

	}
}
