package daily;

import android.app.Application;

import app.api.ShopApiProvider;

import request.NotificationRequest;

import androidx.appcompat.widget.x0_2;

public final class HotActivityFetchFunction implements xc.c_2 {
    public final ShopRepository repository;

    @Override
    public final Object apply(Object p0) {
        NotificationRequest request = (NotificationRequest) p0;
        Application application = repository.application;
        return ShopApiProvider.getInstance().service.getHotActivityPage(request).f(new x0_2(4));
    }

    public HotActivityFetchFunction(ShopRepository repository) {
        this.repository = repository;
    }
}
