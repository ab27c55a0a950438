/*
 * Publishes the initial list load into the view model's itemsLiveData. Subscribing stores the
 * Disposable in loadDisposable and publishes status 2 with data and error cleared. Each list
 * publishes status 3 with that list, and an error publishes status 4 with the Throwable.
 */
package app.orderhome;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import app.livedata.ResourceLiveData;

public final class ListLoadObserver implements Observer {
	public final OrderPostHomeViewModel viewModel;

	public ListLoadObserver(OrderPostHomeViewModel viewModel) {
		this.viewModel = viewModel;
	}

	/**
	 * Completion publishes nothing, so itemsLiveData keeps the last status 3 or 4 it received.
	 */
	@Override
	public final void onComplete() {
	}

	@Override
	public final void onNext(Object data) {
		List items = (List) data;
		ResourceLiveData liveData = viewModel.itemsLiveData;
		liveData.resource.status = 3;
		liveData.resource.data = items;
		liveData.publish();
	}

	@Override
	public final void onSubscribe(Disposable subscription) {
		OrderPostHomeViewModel viewModel2 = viewModel;
		// ListRefreshObserver writes the same field, so a refresh and the initial load cancel each
		// other through RefreshListener and initData.
		viewModel2.loadDisposable = subscription;
		ResourceLiveData liveData = viewModel2.itemsLiveData;
		liveData.resource.status = 2;
		liveData.resource.data = null;
		liveData.resource.error = null;
		liveData.publish();
	}

	@Override
	public final void onError(Throwable error) {
		ResourceLiveData liveData = viewModel.itemsLiveData;
		liveData.resource.status = 4;
		liveData.resource.error = error;
		liveData.publish();
	}
}
