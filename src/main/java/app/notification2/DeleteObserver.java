/*
 * Tracks a delete request started from NotificationFragment on the view model's deleteEvent.
 * Subscribing marks the shared Resource as loading, a Boolean result marks it finished with that
 * value, and an error marks it finished with false.
 */
package app.notification2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.livedata.Resource;

public final class DeleteObserver implements Observer {
	public final NotificationViewModel viewModel;

	public DeleteObserver(NotificationViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void onSubscribe(Disposable disposable) {
		// The subscription joins the view model's CompositeDisposable, so onCleared disposes a
		// request that is still running.
		viewModel.disposables.add(disposable);

		Resource<Boolean> resource;
		if(viewModel.deleteEvent.getValue() != null) {
			resource = viewModel.deleteEvent.getValue();
		} else {
			resource = new Resource<>();
		}
		// 2: loading
		resource.status = 2;
		viewModel.deleteEvent.postValue(resource);
	}

	@Override
	public void onNext(Object data) {
		Boolean result = (Boolean) data;
		Resource<Boolean> resource = viewModel.deleteEvent.getValue();
		// 3: finished
		resource.status = 3;
		resource.data = result;
		viewModel.deleteEvent.postValue(resource);
	}

	@Override
	public void onError(Throwable e) {
		Resource<Boolean> resource = viewModel.deleteEvent.getValue();
		if(resource == null) {
			resource = new Resource<>();
		}
		// 3: finished, with no successful result
		resource.status = 3;
		// Error stays untouched and data becomes false, so deleteResultObserver only closes the
		// progress, without leaving edit mode or reloading.
		resource.data = false;
		viewModel.deleteEvent.postValue(resource);
	}

	@Override
	public void onComplete() {

	}
}
