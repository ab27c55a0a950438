package app.order.notification;

import app.livedata.Resource;

/**
 * Reports multi-item deletion to deleteResult. Only subscription and success update it.
 */
public final class DeleteOrderCallback implements tc.h_2 {

    public final OrderViewModel viewModel;

    public DeleteOrderCallback(OrderViewModel viewModel) {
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
        // deleteResult can start with no value, so a new Resource is created here.
        if (viewModel.deleteResult.getValue() != null) {
            result = viewModel.deleteResult.getValue();
        }
        else {
            result = new Resource<>();
        }
        // requesting
        result.status = 2;
        viewModel.deleteResult.k(result);
    }

    @Override
    public final void b(Object o) {
        // Relies on c having run first, which leaves a non-null value in deleteResult.
        Boolean data = (Boolean) o;
        Resource<Boolean> result = viewModel.deleteResult.getValue();
        // completed
        result.status = 3;
        result.data = data;
        viewModel.deleteResult.k(result);
    }

}
