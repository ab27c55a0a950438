/*
 * Observes the hot-keyword stream started by SearchFragment.loadUrl and reports each stage into
 * the view model's hotKeywords. Each callback writes status, data and error onto the Resource
 * already held there and posts it back. Subscribing registers the disposable with the view model,
 * so onCleared stops an unfinished request.
 */
package app.search.ui;

import java.util.ArrayList;

import app.error.RequestException;
import app.livedata.Resource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

public final class HotKeywordObserver implements Observer {

        public final SearchViewModel viewModel;

        public HotKeywordObserver(final SearchViewModel viewModel) {
                this.viewModel = viewModel;
        }

        @Override
        public final void onComplete() {
        }

        @Override
        public final void onSubscribe(final Disposable d) {
                final SearchViewModel viewModel = this.viewModel;
                viewModel.disposables.add(d);
                Resource<ArrayList<String>> result =
                        viewModel.hotKeywords.getValue();
                // The Resource from getValue is changed in place. It is non-null at first because
                // the view model seeds hotKeywords with an empty Resource.
                result.status = 2;
                result.data = null;
                result.error = null;
                viewModel.hotKeywords.postValue(result);
        }

        @Override
        public final void onError(final Throwable t) {
                final SearchViewModel viewModel = this.viewModel;
                Resource<ArrayList<String>> result =
                        viewModel.hotKeywords.getValue();
                result.status = 3;
                result.data = null;
                // An HTTP failure keeps the status code, the failing request's URL and the
                // message; any other throwable is wrapped in a plain Exception.
                if (t instanceof HttpException) {
                        int errorCode = ((HttpException) t).code();
                        String errorTitle = ((HttpException) t).response().raw().request().url().toString();
                        String errorBody = ((HttpException) t).message();
                        result.error = new RequestException(errorCode, errorTitle, errorBody);
                } else {
                        result.error = new Exception(t);
                }
                viewModel.hotKeywords.postValue(result);

        }

        @Override
        public final void onNext(final Object words) {
                // The upstream flatMap must emit an ArrayList of strings, or this cast fails.
                final ArrayList<String> data = (ArrayList<String>) words;
                final SearchViewModel viewModel = this.viewModel;
                Resource<ArrayList<String>> result =
                        viewModel.hotKeywords.getValue();
                result.status = 3;
                result.data = data;
                result.error = null;
                viewModel.hotKeywords.postValue(result);
        }
}
