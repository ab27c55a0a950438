package app.search.ui;

/**
 * Ignores results, errors and completion. It only registers the handle so SearchViewModel.e() can
 * reach this subscription.
 */
public final class ViewModelObserver implements tc.h_2 {

        public final SearchViewModel viewModel;

        public ViewModelObserver(final SearchViewModel viewModel) {
                this.viewModel = viewModel;
        }

        @Override
        public final void a() {
        }

        @Override
        public final void onError(final Throwable e) {
        }

        @Override
        public final void b(final Object keyword) {
        }

        @Override
        public final void c(final vc.b_2 d) {
                viewModel.disposables.c(d);
        }
}
