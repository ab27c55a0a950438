package app.notification2;

import app.livedata.Resource;

public final class DeleteObserver implements tc.h_2 {
	public final NotificationViewModel viewModel;

	public DeleteObserver(NotificationViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void c(vc.b_2 disposable) {
		viewModel.disposables.c(disposable);

		Resource<Boolean> resource;
		// deleteEvent may hold no value before the first batch delete, so a new Resource is
		// created in that case.
		if(viewModel.deleteEvent.d() != null) {
			resource = viewModel.deleteEvent.d();
		} else {
			resource = new Resource<>();
		}
		// 2: loading
		resource.status = 2;
		viewModel.deleteEvent.k(resource);
	}

	@Override
	public void b(Object data) {
		Boolean result = (Boolean) data;
		// No null check here. This relies on c having posted a Resource first.
		Resource<Boolean> resource = viewModel.deleteEvent.d();
		// 3: finished
		resource.status = 3;
		resource.data = result;
		viewModel.deleteEvent.k(resource);
	}

	@Override
	public void onError(Throwable e) {

	}

	@Override
	public void a() {

	}
}
