/*
 * Observer that mirrors a Boolean-result operation into the view model's flagState: subscribing
 * registers the disposable and sets status 2, and a result or an error sets status 3 with the
 * value or false.
 */
package app.notification;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.livedata.LiveEvent;
import app.livedata.Resource;

public final class FlagUpdateObserver implements Observer {
    public final NotificationViewModel viewModel;

    public FlagUpdateObserver(NotificationViewModel viewModel){
        this.viewModel = viewModel;
    }

    @Override public void onSubscribe(Disposable d) {
        // Adding the disposable lets NotificationViewModel.onCleared cancel the operation.
        viewModel.disposables.add(d);
        LiveEvent<Resource<Boolean>> flagState = viewModel.flagState;
        // A new Resource is made only when flagState holds none; onNext and onError mutate
        // whatever Resource it holds rather than creating one.
        Resource resource = (flagState.getValue() != null)? flagState.getValue(): new Resource<>();
        resource.status = 2;
        flagState.postValue(resource);
    }

    @Override public void onNext(Object o) {
        Boolean result = (Boolean) o;
        Resource resource = viewModel.flagState.getValue();
        resource.status = 3;
        resource.data = result;
        viewModel.flagState.postValue(resource);
    }

    /**
     * An error ends flagState as finished, with a false flag.
     */
    @Override public void onError(Throwable e) {
        Resource resource = viewModel.flagState.getValue();
        resource.status = 3;
        resource.data = false;
        viewModel.flagState.postValue(resource);
    }

    @Override
    public void onComplete() {
    }
}
