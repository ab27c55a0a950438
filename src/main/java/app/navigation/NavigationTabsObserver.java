package app.navigation;

import android.util.Log;

import java.util.List;

/**
 * Receives cached side-menu tabs. Subscriptions go into disposables2 for onCleared, and errors are
 * only logged, leaving navigationTabs untouched.
 */
public final class NavigationTabsObserver implements tc.h_2 {
    public final NavigationViewModel viewModel;

    @Override
    public final void c(vc.b_2 disposable) {
        viewModel.disposables2.c(disposable);
    }

    @Override
    public final void b(Object item) {
        List tab = (List) item;
        viewModel.navigationTabs.j(tab);
    }

    @Override
    public final void onError(Throwable error) {
        Log.e("quinn", "e:" + error.getMessage());
    }

    @Override
    public final void a() {
    }

    public NavigationTabsObserver(NavigationViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
