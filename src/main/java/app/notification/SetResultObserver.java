/*
 * Reports the outcome of the batch save of selected messages through setResultSignal, which the
 * fragment uses to show progress, leave edit mode and reload. Its disposable joins the view
 * model's disposables, so clearing the view model cancels the save.
 */
package app.notification;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.livedata.LiveEvent;
import app.livedata.Resource;

public final class SetResultObserver implements Observer {
    public final PriceCutViewModel viewModel;

    public SetResultObserver(PriceCutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(Disposable d) {
        viewModel.disposables.add(d);

        LiveEvent<Resource<Boolean>> event = viewModel.setResultSignal;
        // setResultSignal holds no value until something is first posted, so the first use creates
        // a Resource that later calls keep mutating and reposting.
        Resource<Boolean> resource = event.getValue() != null ? event.getValue() : new Resource<>();
        resource.status = 2;
        event.postValue(resource);
    }

    @Override
    public void onNext(Object o) {
        Boolean success = (Boolean) o;
        Resource<Boolean> resource = viewModel.setResultSignal.getValue();
        // Status 3 carries the Boolean from the save; the fragment acts on it only when it is
        // true.
        resource.status = 3;
        resource.data = success;
        viewModel.setResultSignal.postValue(resource);
    }

    @Override
    public void onError(Throwable e) {
        // A failed save ends loading with a false flag so the fragment stays in edit mode.
        Resource<Boolean> resource = viewModel.setResultSignal.getValue();
        resource.status = 3;
        resource.data = false;
        viewModel.setResultSignal.postValue(resource);
    }

    @Override
    public void onComplete() {

    }
}
