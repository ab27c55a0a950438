/*
 * Subscriber for SearchViewModel.saveKeyword that ignores results, errors and completion. It only
 * adds its disposable to the view model's disposables, so onCleared can cancel a pending save.
 */
package app.search.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ViewModelObserver implements Observer {

        public final SearchViewModel viewModel;

        public ViewModelObserver(final SearchViewModel viewModel) {
                this.viewModel = viewModel;
        }

        @Override
        public final void onComplete() {
        }

        @Override
        public final void onError(final Throwable e) {
        }

        @Override
        public final void onNext(final Object keyword) {
        }

        @Override
        public final void onSubscribe(final Disposable d) {
                viewModel.disposables.add(d);
        }
}
