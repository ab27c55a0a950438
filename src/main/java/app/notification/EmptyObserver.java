/*
 * Subscriber that only registers its disposable with the view model, so the subscription is
 * disposed when the view model is cleared. It ignores every emission, error and completion.
 */
package app.notification;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class EmptyObserver implements Observer {

    public final PriceCutViewModel viewModel;

    public EmptyObserver(PriceCutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.viewModel.disposables.add(d);
    }

    @Override
    public void onNext(Object o) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
