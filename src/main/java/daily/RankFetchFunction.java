package daily;

import android.app.Application;

import app.api.ShopApiProvider;

import request.NotificationRequest;

import x.f1_2;

public final class RankFetchFunction implements xc.c_2 {
    public final ShopRepository repository;

    @Override
    public final Object apply(Object p0) {
        NotificationRequest request = (NotificationRequest) p0;
        Application application = repository.application;
        return ShopApiProvider.getInstance().service.getRankPage(request).f(new f1_2(8));
    }

    public RankFetchFunction(ShopRepository repository) {
        this.repository = repository;
    }
}
