package app.notification;

import app.livedata.LiveEvent;
import app.livedata.Resource;

public final class StatusUpdateObserver implements tc.h_2 {
    public final NotificationViewModel viewModel;

    public StatusUpdateObserver(NotificationViewModel viewModel){
        this.viewModel = viewModel;
    }

    @Override public void c(vc.b_2 d) {
        viewModel.disposables.c(d);
        LiveEvent<Resource<Boolean>> statusState = viewModel.statusState;
        // Creates the Resource on first use. b relies on c having run first, so it reads it
        // without a null check.
        Resource resource = (statusState.d() != null)? statusState.d(): new Resource<>();
        resource.status = 2;
        statusState.k(resource);
    }

    @Override public void b(Object o) {
        Boolean result = (Boolean) o;
        Resource resource = viewModel.statusState.d();
        resource.status = 3;
        resource.data = result;
        viewModel.statusState.k(resource);
    }

    /**
     * Errors post nothing, so statusState keeps status 2 after a failure.
     */
    @Override public void onError(Throwable e) {
    }

    @Override
    public void a() {
    }
}
