package app.notification;

import app.livedata.LiveEvent;
import app.livedata.Resource;

public final class FlagUpdateObserver implements tc.h_2 {
    public final NotificationViewModel viewModel;

    public FlagUpdateObserver(NotificationViewModel viewModel){
        this.viewModel = viewModel;
    }

    @Override public void c(vc.b_2 d) {
        viewModel.disposables.c(d);
        LiveEvent<Resource<Boolean>> flagState = viewModel.flagState;
        // Creates the Resource on first use. b relies on c having run first, so it reads it
        // without a null check.
        Resource resource = (flagState.d() != null)? flagState.d(): new Resource<>();
        resource.status = 2;
        flagState.k(resource);
    }

    @Override public void b(Object o) {
        Boolean result = (Boolean) o;
        Resource resource = viewModel.flagState.d();
        resource.status = 3;
        resource.data = result;
        viewModel.flagState.k(resource);
    }

    /**
     * Errors post nothing, so flagState keeps status 2 after a failure.
     */
    @Override public void onError(Throwable e) {
    }

    @Override
    public void a() {
    }
}
