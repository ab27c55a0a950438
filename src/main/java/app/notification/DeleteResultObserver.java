/*
 * Feeds the outcome of a single-message save into the view model's deleteAllResult event, which
 * the fragment watches to show progress and reload the list. The disposable is registered with the
 * view model, so clearing the view model stops the work.
 */
package app.notification;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.livedata.LiveEvent;
import app.livedata.Resource;

public final class DeleteResultObserver implements Observer {
    public final PriceCutViewModel viewModel;

    public DeleteResultObserver(PriceCutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(Disposable d) {
        viewModel.disposables.add(d);

        LiveEvent<Resource<Boolean>> event = viewModel.deleteAllResult;
        // The event holds no value until something is first posted to it, so the first run creates
        // a Resource and later runs mutate and repost that same object.
        Resource<Boolean> resource = event.getValue() != null ? event.getValue() : new Resource<>();
        resource.status = 2;
        event.postValue(resource);
    }

    @Override
    public void onNext(Object o) {
        Boolean success = (Boolean) o;
        Resource<Boolean> resource = viewModel.deleteAllResult.getValue();
        // Status 3 carries the Boolean from the save. The fragment reloads the stored list only
        // when this value is true.
        resource.status = 3;
        resource.data = success;
        viewModel.deleteAllResult.postValue(resource);
    }

    @Override
    public void onError(Throwable e) {
        // A failed delete is posted with status 3 and a false flag, so the fragment does not reload.
        Resource<Boolean> resource = viewModel.deleteAllResult.getValue();
        resource.status = 3;
        resource.data = false;
        viewModel.deleteAllResult.postValue(resource);
    }

    @Override
    public void onComplete() {

    }
}
