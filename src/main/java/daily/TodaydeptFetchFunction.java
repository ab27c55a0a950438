package daily;

import android.app.Application;

import app.api.ShopApiProvider;

import request.NotificationRequest;

import k9.a_2;

public final class TodaydeptFetchFunction implements xc.c_2 {
    public final ShopRepository repository;

    @Override
    public final Object apply(Object p0) {
        NotificationRequest request = (NotificationRequest) p0;
        Application application = repository.application;
        return ShopApiProvider.getInstance().service.getTodayDeptPage(request).f(new a_2(3));
    }

    public TodaydeptFetchFunction(ShopRepository repository) {
        this.repository = repository;
    }
}
