package app.notification;

import app.livedata.LiveEvent;
import app.livedata.Resource;

/**
 * Reports the outcome of saving the selected messages through setResultSignal.
 */
public final class SetResultObserver implements tc.h_2 {
    public final PriceCutViewModel viewModel;

    public SetResultObserver(PriceCutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void c(vc.b_2 d) {
        viewModel.disposables.c(d);

        LiveEvent<Resource<Boolean>> event = viewModel.setResultSignal;
        // An existing Resource is reused. A new one is made only on the first save.
        Resource<Boolean> resource = event.d() != null ? event.d() : new Resource<>();
        resource.status = 2;
        event.k(resource);
    }

    @Override
    public void b(Object o) {
        // On a true flag the fragment leaves edit mode and reloads locally.
        Boolean success = (Boolean) o;
        Resource<Boolean> resource = viewModel.setResultSignal.d();
        resource.status = 3;
        resource.data = success;
        viewModel.setResultSignal.k(resource);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void a() {

    }
}
