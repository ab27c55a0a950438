package daily;

import android.app.Application;

import app.api.ShopApiProvider;

import request.NotificationRequest;

public final class DailyFetchFunction implements xc.c_2 {
    public final ShopRepository repository;

    @Override
    public final Object apply(Object p0) {
        NotificationRequest request = (NotificationRequest) p0;
        Application application = repository.application;
        return ShopApiProvider.getInstance().service.getDailyDiscountPage(request).f(new z5.k_2(8));
    }

    public DailyFetchFunction(ShopRepository repository) {
        this.repository = repository;
    }
}
