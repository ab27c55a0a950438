package app.order.notification;

import app.livedata.Resource;

/**
 * Reports single-item deletion to cancelResult. Only subscription and success update it.
 */
public final class CancelOrderCallback implements tc.h_2 {

    public final OrderViewModel viewModel;

    public CancelOrderCallback(OrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void a() {

    }

    @Override
    public final void onError(Throwable t) {

    }

    @Override
    public final void c(vc.b_2 d) {
        viewModel.disposables.c(d);
        Resource<Boolean> result;
        // cancelResult can start with no value, so a new Resource is created here.
        if (viewModel.cancelResult.getValue() != null) {
            result = viewModel.cancelResult.getValue();
        }
        else {
            result = new Resource<>();
        }
        // requesting
        result.status = 2;
        viewModel.cancelResult.k(result);
    }

    @Override
    public final void b(Object o) {
        // Relies on c having run first, which leaves a non-null value in cancelResult.
        Boolean data = (Boolean) o;
        Resource<Boolean> result = viewModel.cancelResult.getValue();
        // completed
        result.status = 3;
        result.data = data;
        viewModel.cancelResult.k(result);
    }

}
