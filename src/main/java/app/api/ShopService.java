package app.api;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.DataBean.DiscountNotificationListData;
import tw.com.dordalor.app.books_shop_android.DataBean.MemberNotificationListData;
import tw.com.dordalor.app.books_shop_android.DataBean.MemberInfoData;
import tw.com.dordalor.app.books_shop_android.DataBean.MyaccountMenuData;
import tw.com.dordalor.app.books_shop_android.DataBean.NotifySettingData;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderNotificationListData;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostHome;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostStore;
import tw.com.dordalor.app.books_shop_android.DataBean.PlaceOrderNotificationListData;
import tw.com.dordalor.app.books_shop_android.DataBean.PricecutNotificationListData;
import tw.com.dordalor.app.books_shop_android.DataBean.SmallCartData;

/**
 * The shop's JSON API (ShopApiProvider.service), on ShopApiProvider.baseUrl().
 * Every POST takes the envelope of BaseRepository.buildRequest as its raw JSON body; the header
 * AccessTokenType names the token the envelope carries (read by auth.TokenRefreshInterceptor).
 * A String result is the raw response body.
 */
public interface ShopService {
    String APP = "AccessTokenType: APP_ACCESS_TOKEN";
    String USER = "AccessTokenType: USER_ACCESS_TOKEN";

    /** Small cart of the session (session_id, cid, pd) → {num}. */
    @Headers(APP)
    @POST("cart/small")
    Observable<SmallCartData> getAccessToken(@Body NotificationRequest request);

    /** My-account menu version → raw JSON, its "version" is read. */
    @Headers(USER)
    @POST("member/menu_version")
    Observable<String> send(@Body NotificationRequest request);

    @Headers(USER)
    @POST("member/info")
    Observable<MemberInfoData> queryMemberInfo(@Body NotificationRequest request);

    /** My-account menu. */
    @Headers(USER)
    @POST("member/menu")
    Observable<MyaccountMenuData> request(@Body NotificationRequest request);

    /** Discount messages since update_time (channel books_activity). */
    @Headers(APP)
    @POST("notice/discount")
    Observable<DiscountNotificationListData> fetchDiscountMessages(@Body NotificationRequest request);

    /** Price-cut messages since update_time (channel books_reduction). */
    @Headers(USER)
    @POST("notice/pricecut")
    Observable<PricecutNotificationListData> fetchPricecutMessages(@Body NotificationRequest request);

    /** Place-order messages since update_time (channel books_placeorder). */
    @Headers(USER)
    @POST("notice/placeorder")
    Observable<PlaceOrderNotificationListData> fetchPlaceOrderMessages(@Body NotificationRequest request);

    /** Member (bonus) messages since update_time (channel books_member). */
    @Headers(USER)
    @POST("notice/member")
    Observable<MemberNotificationListData> fetchMemberMessages(@Body NotificationRequest request);

    /** Transaction (order) messages since update_time: the same endpoint as ShopApi.orderUpdatedCheck. */
    @Headers(USER)
    @POST("notice/order")
    Observable<OrderNotificationListData> fetchTransactionMessages(@Body NotificationRequest request);

    /** Store-pickup order messages since update_time. */
    @Headers(USER)
    @POST("notice/order_post/store")
    Observable<OrderPostStore> loadMessages(@Body NotificationRequest request);

    /** Home-delivery order messages since update_time. */
    @Headers(USER)
    @POST("notice/order_post/home")
    Observable<OrderPostHome> syncMessages(@Body NotificationRequest request);

    /** Default (app) search keywords. */
    @Headers(APP)
    @POST("search/default_keyword")
    Observable<DefaultKeyWordData> getAppKeywords(@Body NotificationRequest request);

    /** Deletes the recent keywords in "words" → raw JSON (ignored). */
    @Headers(USER)
    @POST("search/recent/delete")
    Observable<String> postWords(@Body NotificationRequest request);

    /** Saves "keyin" as a recent keyword → raw JSON (ignored). */
    @Headers(USER)
    @POST("search/recent/save")
    Observable<String> saveKeyin(@Body NotificationRequest request);

    /** Recent keywords of the user → raw JSON {"list":[{"keyword":..}, ..]}. */
    @Headers(USER)
    @POST("search/recent")
    Observable<String> getUserKeywords(@Body NotificationRequest request);

    /** Named API call with the app token as app_code (form post) → raw body. */
    @FormUrlEncoded
    @POST("api/{apiName}")
    Observable<String> requestByToken(@Path("apiName") String apiName, @Field("v") String version,
                                      @Field("param") String param, @Field("app_code") String appCode);

    /** Named API call with the app token as app_code (query) → raw body. */
    @GET("api/{apiName}")
    Observable<String> queryByToken(@Path("apiName") String apiName, @Query("v") String version,
                                    @Query("param") String param, @Query("app_code") String appCode);

    /** HTML fragments of the daily tab pages. */
    @Headers(APP)
    @POST("api/shopapp_page/show/deal66page")
    Observable<String> getBooks66Page(@Body NotificationRequest request);

    @Headers(APP)
    @POST("api/shopapp_page/show/dailydiscount")
    Observable<String> getDailyDiscountPage(@Body NotificationRequest request);

    @Headers(APP)
    @POST("api/shopapp_page/show/hotactivity")
    Observable<String> getHotActivityPage(@Body NotificationRequest request);

    @Headers(APP)
    @POST("api/shopapp_page/show/rank")
    Observable<String> getRankPage(@Body NotificationRequest request);

    @Headers(APP)
    @POST("api/shopapp_page/show/todaydeptpage")
    Observable<String> getTodayDeptPage(@Body NotificationRequest request);

    /** Sets one push channel flag → raw JSON (ignored). */
    @Headers(USER)
    @POST("push/settings/update")
    Observable<String> updateNotifySettings(@Body NotificationRequest request);

    @Headers(USER)
    @POST("push/settings")
    Observable<NotifySettingData> getNotifySettings(@Body NotificationRequest request);
}
