/*
 * Maps a token string from upstream to the service's requestByToken call for the configured API
 * name and parameter, returning the service result unchanged.
 */
package app.shop;

import android.app.Application;

import app.api.ShopApiProvider;
import io.reactivex.functions.Function;

public final class RequestMapper implements Function {
    public final CacheRepository repository;
    public final String apiName, param;

    public RequestMapper(CacheRepository repository, String apiName, String param) {
        this.repository = repository;
        this.apiName = apiName;
        this.param = param;
    }

    @Override
    public final Object apply(Object o) {
        String app_code = (String) o;
        Application application = repository.application;
        // The token travels as app_code, after a fixed "2" argument and the parameter.
        return ShopApiProvider.getInstance().service.requestByToken(apiName, "2", param, app_code);
    }
}
