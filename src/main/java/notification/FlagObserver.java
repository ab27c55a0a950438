package notification;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.livedata.Resource;

/**
 * Reports the outcome of flagging the selected messages "del" through loadingEvent.
 */
public final class FlagObserver implements Observer {
	public final ShopViewModel viewModel;

	public FlagObserver(ShopViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void onSubscribe(Disposable disposable) {
		viewModel.disposables.add(disposable);
		// loadingEvent holds no value before the first batch delete.
		Resource<Boolean> resource = viewModel.loadingEvent.getValue() != null
				? viewModel.loadingEvent.getValue() : new Resource<>();
		// 2: loading
		resource.status = 2;
		viewModel.loadingEvent.postValue(resource);
	}

	@Override
	public void onNext(Object data) {
		Resource<Boolean> resource = viewModel.loadingEvent.getValue();
		// 3: finished
		resource.status = 3;
		resource.data = (Boolean) data;
		viewModel.loadingEvent.postValue(resource);
	}

	@Override
	public void onError(Throwable e) {
		Resource<Boolean> resource = viewModel.loadingEvent.getValue();
		// 3: finished, without success
		resource.status = 3;
		resource.data = false;
		viewModel.loadingEvent.postValue(resource);
	}

	@Override
	public void onComplete() {
	}
}
