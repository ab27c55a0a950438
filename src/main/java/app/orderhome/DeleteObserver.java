/*
 * Mirrors a delete task's lifecycle into the view model's itemLiveData. Subscribing stores the
 * Disposable in deleteDisposable and publishes status 2 with data and error cleared. Each emitted
 * item publishes status 3 with that item, an error publishes status 4 with the Throwable, and
 * completion calls complete().
 */
package app.orderhome;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.livedata.ResourceLiveData;

import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostHomeMessageItem;

public final class DeleteObserver implements Observer {
	public final OrderPostHomeViewModel viewModel;

	public DeleteObserver(OrderPostHomeViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public final void onComplete() {
		ResourceLiveData liveData = viewModel.itemLiveData;
		liveData.complete();
	}

	@Override
	public final void onNext(Object data) {
		OrderPostHomeMessageItem messageItem = (OrderPostHomeMessageItem) data;
		ResourceLiveData liveData = viewModel.itemLiveData;
		liveData.resource.status = 3;
		liveData.resource.data = messageItem;
		liveData.publish();
	}

	@Override
	public final void onSubscribe(Disposable subscription) {
		OrderPostHomeViewModel viewModel2 = viewModel;
		// Stored so that a later delete or onCleared can dispose this run.
		viewModel2.deleteDisposable = subscription;
		ResourceLiveData liveData = viewModel2.itemLiveData;
		liveData.resource.status = 2;
		liveData.resource.data = null;
		liveData.resource.error = null;
		liveData.publish();
	}

	@Override
	public final void onError(Throwable error) {
		ResourceLiveData liveData = viewModel.itemLiveData;
		liveData.resource.status = 4;
		// Data is left as it was; only the status and the error change.
		liveData.resource.error = error;
		liveData.publish();
	}
}
