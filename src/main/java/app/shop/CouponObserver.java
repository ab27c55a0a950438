package app.shop;

import app.error.ApiError;
import app.livedata.Resource;
import tw.com.dordalor.app.books_shop_android.DataBean.CouponActivityData;

/**
 * Changes the single Resource held by couponState in place, relying on it being set in the
 * MainViewModel constructor.
 */
public final class CouponObserver implements tc.h_2 {
    public final MainViewModel viewModel;

    public CouponObserver(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void c(vc.b_2 d) {
        // Tracked so that MainViewModel.e() cancels the request.
        viewModel.disposables4.c(d);

        Resource<CouponActivityData> resource = viewModel.couponState.d();
        // Status is 1 while loading and 3 on both success and error. Only the error field tells
        // the two outcomes apart.
        resource.status = 1;
        viewModel.couponState.k(resource);
    }

    @Override
    public final void b(Object o) {
        CouponActivityData data = (CouponActivityData) o;

        Resource<CouponActivityData> resource = viewModel.couponState.d();
        resource.status = 3;
        resource.data = data;
        resource.error = null;
        viewModel.couponState.k(resource);
    }

    @Override
    public final void onError(Throwable e) {
        Resource<CouponActivityData> resource = viewModel.couponState.d();
        resource.status = 3;
        resource.data = null;
        // lf.j_2 errors become an ApiError built from their fields; any other throwable is wrapped
        // in an Exception.
        if (e instanceof lf.j_2) {
            lf.j_2 ex = (lf.j_2) e;
            ApiError mtError = new ApiError(ex.P, ex.R.a.P.a.i, ex.Q);
            resource.error = mtError;
        } else {
            resource.error = new java.lang.Exception(e);
        }
        viewModel.couponState.k(resource);
    }

    @Override
    public final void a() {
    }
}
