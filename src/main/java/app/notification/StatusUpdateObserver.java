/*
 * Observer that reports a Boolean-result operation through the view model's statusState: on
 * subscribe it tracks the disposable and posts status 2, and a result or an error posts status 3
 * carrying the value or false.
 */
package app.notification;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.livedata.LiveEvent;
import app.livedata.Resource;

public final class StatusUpdateObserver implements Observer {
    public final NotificationViewModel viewModel;

    public StatusUpdateObserver(NotificationViewModel viewModel){
        this.viewModel = viewModel;
    }

    @Override public void onSubscribe(Disposable d) {
        // Tracking in disposables lets the view model's onCleared stop this operation.
        viewModel.disposables.add(d);
        LiveEvent<Resource<Boolean>> statusState = viewModel.statusState;
        // A fresh Resource is created only if statusState is empty; later callbacks reuse whatever
        // Resource it holds.
        Resource resource = (statusState.getValue() != null)? statusState.getValue(): new Resource<>();
        resource.status = 2;
        statusState.postValue(resource);
    }

    @Override public void onNext(Object o) {
        Boolean result = (Boolean) o;
        Resource resource = viewModel.statusState.getValue();
        resource.status = 3;
        resource.data = result;
        viewModel.statusState.postValue(resource);
    }

    /**
     * An error ends statusState as finished, with a false flag.
     */
    @Override public void onError(Throwable e) {
        Resource resource = viewModel.statusState.getValue();
        resource.status = 3;
        resource.data = false;
        viewModel.statusState.postValue(resource);
    }

    @Override
    public void onComplete() {
    }
}
