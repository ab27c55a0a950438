/*
 * Tracks the single-message save started from the long-press dialog on refreshEvent. Subscribing
 * marks the Resource as loading, a Boolean result marks it finished with that value, and an error
 * marks it finished with false.
 */
package app.notification2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.livedata.Resource;

public final class RefreshObserver implements Observer {
	public final NotificationViewModel viewModel;

	public RefreshObserver(NotificationViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void onSubscribe(Disposable disposable) {
		viewModel.disposables.add(disposable);

		Resource<Boolean> resource;
		// refreshEvent has no initial value, so the first request creates its Resource.
		if(viewModel.refreshEvent.getValue() != null) {
			resource = viewModel.refreshEvent.getValue();
		} else {
			resource = new Resource<>();
		}
		// 2: loading
		resource.status = 2;
		viewModel.refreshEvent.postValue(resource);
	}

	@Override
	public void onNext(Object data) {
		Boolean result = (Boolean) data;
		Resource<Boolean> resource = viewModel.refreshEvent.getValue();
		// 3: finished
		resource.status = 3;
		resource.data = result;
		viewModel.refreshEvent.postValue(resource);
	}

	@Override
	public void onError(Throwable e) {
		Resource<Boolean> resource = viewModel.refreshEvent.getValue();
		if(resource == null) {
			resource = new Resource<>();
		}
		// 3: finished
		resource.status = 3;
		// With data false and error untouched, refreshResultObserver only closes the progress.
		resource.data = false;
		viewModel.refreshEvent.postValue(resource);
	}

	@Override
	public void onComplete() {

	}
}
