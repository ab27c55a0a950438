package app.notification;

/**
 * Only collects the disposable, and ignores results, errors and completion.
 */
public final class EmptyObserver implements tc.h_2 {

    public final PriceCutViewModel viewModel;

    public EmptyObserver(PriceCutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void c(vc.b_2 d) {
        this.viewModel.disposables.c(d);
    }

    @Override
    public void b(Object o) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void a() {

    }
}
