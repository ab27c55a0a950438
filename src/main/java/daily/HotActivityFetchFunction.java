/*
 * Turns the token request emitted upstream into the hot activity page request. apply casts its
 * input to NotificationRequest and returns the API service's Observable of page HTML; it is used
 * as a flatMap step.
 */
package daily;

import android.app.Application;

import app.api.ShopApiProvider;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import app.api.NotificationRequest;


public final class HotActivityFetchFunction implements Function {
    public final ShopRepository repository;

    @Override
    public final Object apply(Object p0) {
        NotificationRequest request = (NotificationRequest) p0;
        Application application = repository.application;
        // The inner flatMap re-emits each HTML string unchanged.
        return ShopApiProvider.getInstance().service.getHotActivityPage(request).flatMap(html -> Observable.just(html));
    }

    public HotActivityFetchFunction(ShopRepository repository) {
        this.repository = repository;
    }
}
