package app.search.ui;

import java.util.ArrayList;

import app.error.RequestException;
import app.livedata.Resource;

/**
 * Writes hot keyword loading state into viewModel.hotKeywords by mutating the Resource it already
 * holds.
 */
public final class HotKeywordObserver implements tc.h_2 {

        public final SearchViewModel viewModel;

        public HotKeywordObserver(final SearchViewModel viewModel) {
                this.viewModel = viewModel;
        }

        @Override
        public final void a() {
        }

        /**
         * The handle goes into disposables so SearchViewModel.e() reaches it. Status 2 with data
         * and error cleared marks the request as loading.
         */
        @Override
        public final void c(final vc.b_2 d) {
                final SearchViewModel viewModel = this.viewModel;
                viewModel.disposables.c(d);
                Resource<ArrayList<String>> result =
                        viewModel.hotKeywords.d();
                result.status = 2;
                result.data = null;
                result.error = null;
                viewModel.hotKeywords.k(result);
        }

        @Override
        public final void onError(final Throwable t) {
                final SearchViewModel viewModel = this.viewModel;
                Resource<ArrayList<String>> result =
                        viewModel.hotKeywords.d();
                result.status = 3;
                result.data = null;
                // lf.j_2 errors keep P, Q and a value read through R in a RequestException. Other
                // throwables are wrapped in a plain Exception. Data is always null on error.
                if (t instanceof lf.j_2) {
                        int errorCode = ((lf.j_2) t).P;
                        String errorTitle = ((lf.j_2) t).R.a.P.a.i;
                        String errorBody = ((lf.j_2) t).Q;
                        result.error = new RequestException(errorCode, errorTitle, errorBody);
                } else {
                        result.error = new Exception(t);
                }
                viewModel.hotKeywords.k(result);

        }

        /**
         * A successful result replaces data and clears any earlier error.
         */
        @Override
        public final void b(final Object words) {
                final ArrayList<String> data = (ArrayList<String>) words;
                final SearchViewModel viewModel = this.viewModel;
                Resource<ArrayList<String>> result =
                        viewModel.hotKeywords.d();
                result.status = 3;
                result.data = data;
                result.error = null;
                viewModel.hotKeywords.k(result);
        }
}
