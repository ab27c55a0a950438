package app.notification;

import app.livedata.LiveEvent;
import app.livedata.Resource;

/**
 * Reports the outcome of a single-message delete through deleteAllResult.
 */
public final class DeleteResultObserver implements tc.h_2 {
    public final PriceCutViewModel viewModel;

    public DeleteResultObserver(PriceCutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void c(vc.b_2 d) {
        viewModel.disposables.c(d);

        LiveEvent<Resource<Boolean>> event = viewModel.deleteAllResult;
        // An existing Resource is reused. A new one is made only on the first delete.
        Resource<Boolean> resource = event.d() != null ? event.d() : new Resource<>();
        resource.status = 2;
        event.k(resource);
    }

    @Override
    public void b(Object o) {
        // The success flag is posted with status 3, and the fragment reloads only when it is true.
        Boolean success = (Boolean) o;
        Resource<Boolean> resource = viewModel.deleteAllResult.d();
        resource.status = 3;
        resource.data = success;
        viewModel.deleteAllResult.k(resource);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void a() {

    }
}
