/*
 * Feeds the outcome of a single-message repository call into the view model's cancelResult event,
 * where the fragment's cancelResultObserver shows progress and reloads the list. On subscribe it
 * posts status 2. On success it posts status 3 with the emitted Boolean, and on error it posts
 * status 3 with false. The Resource read from cancelResult is changed in place and posted again,
 * not rebuilt for each step.
 */
package app.order.notification;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.livedata.Resource;

/**
 * Reports single-item deletion to cancelResult: subscription, success and failure update it.
 */
public final class CancelOrderCallback implements Observer {

    public final OrderViewModel viewModel;

    public CancelOrderCallback(OrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(Throwable t) {

        Resource<Boolean> result = viewModel.cancelResult.getValue();
        result.status = 3;
        result.data = false;
        viewModel.cancelResult.postValue(result);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // The subscription goes into the view model's CompositeDisposable, so onCleared disposes
        // it together with every other load or delete started for this screen.
        viewModel.disposables.add(d);
        Resource<Boolean> result;
        if (viewModel.cancelResult.getValue() != null) {
            result = viewModel.cancelResult.getValue();
        }
        else {
            // A new Resource is used only when cancelResult has never held a value. Later calls
            // keep changing the same instance.
            result = new Resource<>();
        }
        // requesting
        result.status = 2;
        viewModel.cancelResult.postValue(result);
    }

    @Override
    public final void onNext(Object o) {
        Boolean data = (Boolean) o;
        Resource<Boolean> result = viewModel.cancelResult.getValue();
        // completed
        result.status = 3;
        result.data = data;
        viewModel.cancelResult.postValue(result);
    }

}
