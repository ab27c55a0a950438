/*
 * Subscriber for the cache path of refreshSideMenu. It registers its subscription in the view
 * model's disposables so onCleared can cancel it, and publishes the built tab list to
 * navigationTabs.
 */
package app.navigation;

import android.util.Log;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class NavigationTabsObserver implements Observer {
    public final NavigationViewModel viewModel;

    @Override
    public final void onSubscribe(Disposable disposable) {
        viewModel.disposables2.add(disposable);
    }

    @Override
    public final void onNext(Object item) {
        List tab = (List) item;
        viewModel.navigationTabs.setValue(tab);
    }

    @Override
    public final void onError(Throwable error) {
        // Errors are only logged, and navigationTabs keeps its old value.
        Log.e("quinn", "e:" + error.getMessage());
    }

    @Override
    public final void onComplete() {
    }

    public NavigationTabsObserver(NavigationViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
