/*
 * Drives the coupon Resource held by MainViewModel.couponState through a request: status 1 once
 * subscribed, then status 3 with either data or an error when it finishes.
 */
package app.shop;

import app.error.ApiError;
import app.livedata.Resource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;
import tw.com.dordalor.app.books_shop_android.DataBean.CouponActivityData;

public final class CouponObserver implements Observer {
    public final MainViewModel viewModel;

    public CouponObserver(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        viewModel.disposables4.add(d);

        // This is the Resource set in MainViewModel's constructor; it is changed in place and
        // posted again, and postValue lets this run off the main thread.
        Resource<CouponActivityData> resource = viewModel.couponState.getValue();
        resource.status = 1;
        viewModel.couponState.postValue(resource);
    }

    @Override
    public final void onNext(Object o) {
        CouponActivityData data = (CouponActivityData) o;

        Resource<CouponActivityData> resource = viewModel.couponState.getValue();
        resource.status = 3;
        resource.data = data;
        resource.error = null;
        viewModel.couponState.postValue(resource);
    }

    @Override
    public final void onError(Throwable e) {
        Resource<CouponActivityData> resource = viewModel.couponState.getValue();
        resource.status = 3;
        resource.data = null;
        if (e instanceof HttpException) {
            HttpException ex = (HttpException) e;
            // HTTP failures keep their status code, request URL and message in an ApiError; other
            // throwables are wrapped in a plain Exception.
            ApiError mtError = new ApiError(ex.code(), ex.response().raw().request().url().toString(), ex.message());
            resource.error = mtError;
        } else {
            resource.error = new java.lang.Exception(e);
        }
        viewModel.couponState.postValue(resource);
    }

    @Override
    public final void onComplete() {
    }
}
