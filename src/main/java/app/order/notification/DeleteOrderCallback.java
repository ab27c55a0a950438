/*
 * Feeds the outcome of the multi-message repository call into the view model's deleteResult event,
 * where the fragment's deleteResultObserver leaves edit mode and reloads. On subscribe it posts
 * status 2. On success it posts status 3 with the emitted Boolean, and on error it posts status 3
 * with false. The Resource held in deleteResult is reused and posted again at each step.
 */
package app.order.notification;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.livedata.Resource;

/**
 * Reports multi-item deletion to deleteResult: subscription, success and failure update it.
 */
public final class DeleteOrderCallback implements Observer {

    public final OrderViewModel viewModel;

    public DeleteOrderCallback(OrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(Throwable t) {

        Resource<Boolean> result = viewModel.deleteResult.getValue();
        result.status = 3;
        result.data = false;
        viewModel.deleteResult.postValue(result);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // The subscription is registered with the view model's disposables, so clearing the view
        // model also disposes this delete.
        viewModel.disposables.add(d);
        Resource<Boolean> result;
        if (viewModel.deleteResult.getValue() != null) {
            result = viewModel.deleteResult.getValue();
        }
        else {
            // A fresh Resource is used only on the first delete, when deleteResult has never been
            // set.
            result = new Resource<>();
        }
        // requesting
        result.status = 2;
        viewModel.deleteResult.postValue(result);
    }

    @Override
    public final void onNext(Object o) {
        Boolean data = (Boolean) o;
        Resource<Boolean> result = viewModel.deleteResult.getValue();
        // completed
        result.status = 3;
        result.data = data;
        viewModel.deleteResult.postValue(result);
    }

}
