package daily;

import android.app.Application;

import app.api.ShopApiProvider;

import request.NotificationRequest;

import z5.l_2;

public final class Books66FetchFunction implements xc.c_2 {
    public final ShopRepository repository;

    @Override
    public final Object apply(Object p0) {
        NotificationRequest request = (NotificationRequest) p0;
        Application application = repository.application;
        return ShopApiProvider.getInstance().service.getBooks66Page(request).f(new l_2(5));
    }

    public Books66FetchFunction(ShopRepository repository) {
        this.repository = repository;
    }
}
