/*
 * Mirrors a list load's lifecycle into the view model's extraItemsLiveData. Subscribing stores the
 * Disposable in secondLoadDisposable and publishes status 2 with data and error cleared. Each
 * emitted list publishes status 3, an error publishes status 4 with the Throwable, and completion
 * calls complete().
 */
package app.orderhome;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import app.livedata.ResourceLiveData;

public final class ExtraListObserver implements Observer {
	public final OrderPostHomeViewModel viewModel;

	public ExtraListObserver(OrderPostHomeViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public final void onComplete() {
		ResourceLiveData liveData = viewModel.extraItemsLiveData;
		liveData.complete();
	}

	@Override
	public final void onNext(Object data) {
		List items = (List) data;
		ResourceLiveData liveData = viewModel.extraItemsLiveData;
		liveData.resource.status = 3;
		liveData.resource.data = items;
		liveData.publish();
	}

	@Override
	public final void onSubscribe(Disposable subscription) {
		OrderPostHomeViewModel viewModel2 = viewModel;
		// Kept apart from loadDisposable, so this load and the main list load do not cancel each
		// other.
		viewModel2.secondLoadDisposable = subscription;
		ResourceLiveData liveData = viewModel2.extraItemsLiveData;
		liveData.resource.status = 2;
		liveData.resource.data = null;
		liveData.resource.error = null;
		liveData.publish();
	}

	@Override
	public final void onError(Throwable error) {
		ResourceLiveData liveData = viewModel.extraItemsLiveData;
		liveData.resource.status = 4;
		liveData.resource.error = error;
		liveData.publish();
	}
}
