package app.shop;

import tw.com.dordalor.app.books_shop_android.DataBean.AppVersionData;

public final class AppVersionObserver implements tc.h_2 {
    public final MainViewModel viewModel;

    public AppVersionObserver(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void c(vc.b_2 d) {
        viewModel.disposables4.c(d);
        // Loading is set on subscribe and cleared on both success and error. Completion does
        // nothing.
        viewModel.setLoading(true);
    }

    @Override
    public final void b(Object o) {
        AppVersionData data = (AppVersionData) o;
        viewModel.appVersion.j(data);
        viewModel.setLoading(false);
        // The data is stored first, because checkAppVersion loads again while appVersion.d() is
        // null.
        viewModel.checkAppVersion();
    }

    @Override
    public final void onError(Throwable e) {
        viewModel.setLoading(false);
        boolean finish = true;
        if (e instanceof lf.j_2) {
            // Status 412 is silent. Every other error, and any non-lf.j_2 throwable, posts the
            // fixed message.
            if (((lf.j_2) e).P == 412) {
                finish = false;
            }
        }
        if (finish) {
            viewModel.postMessage("資料存取錯誤");
        }
    }

    @Override
    public final void a() {
    }
}
