package app.search.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Ends the deletion of one recent word: once the server answers, the word goes to keywordEvent,
 * whose observer takes it out of the recent list. Errors leave the list as it is.
 */
public final class SaveWordsObserver implements Observer {
        public final SearchViewModel viewModel;
        public final String keyword;

        public SaveWordsObserver(final SearchViewModel viewModel, final String keyword) {
                this.viewModel = viewModel;
                this.keyword = keyword;
        }

        @Override
        public final void onSubscribe(final Disposable d) {
                viewModel.disposables.add(d);
        }

        @Override
        public final void onNext(final Object result) {
                viewModel.keywordEvent.setValue(keyword);
        }

        @Override
        public final void onError(final Throwable e) {
        }

        @Override
        public final void onComplete() {
        }
}
