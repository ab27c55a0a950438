package app.api;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import tw.com.dordalor.app.books_shop_android.DataBean.AppTokenData;
import tw.com.dordalor.app.books_shop_android.DataBean.UserTokenData;

/**
 * Token service (AuthApiProvider.service).
 */
public interface AuthService {

    /** New app (client) token: client_id, client_secret as query. */
    @GET("app/access_token")
    Observable<AppTokenData> getClientToken(@QueryMap Map<String, String> params);

    /** OAuth token grant (grant_type refresh_token or authorization_code) as form fields. */
    @FormUrlEncoded
    @POST("oauth/token")
    Observable<UserTokenData> refreshToken(@FieldMap Map<String, String> params);
}
