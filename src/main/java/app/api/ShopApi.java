package app.api;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import tw.com.dordalor.app.books_shop_android.DataBean.AppVersionData;
import tw.com.dordalor.app.books_shop_android.DataBean.CouponActivityData;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderNotificationListData;
import tw.com.dordalor.app.books_shop_android.DataBean.SideMenuData;
import tw.com.dordalor.app.books_shop_android.DataBean.TrackingNotificationListData;

/**
 * Second interface of the shop's JSON API (ShopApiProvider.api), same host and conventions as
 * ShopService.
 */
public interface ShopApi {

    /** Side menu. */
    @Headers(ShopService.APP)
    @POST("app/side_menu")
    Observable<SideMenuData> postRequest(@Body NotificationRequest request);

    /** Order (transaction) messages since update_time (channel books_transaction). */
    @Headers(ShopService.USER)
    @POST("notice/order")
    Observable<OrderNotificationListData> updateOrderNotification(@Body NotificationRequest request);

    @Headers(ShopService.USER)
    @POST("notice/order")
    Observable<OrderNotificationListData> orderUpdatedCheck(@Body NotificationRequest request);

    /** Shipping (tracking) messages since update_time (channel books_product). */
    @Headers(ShopService.USER)
    @POST("notice/tracking")
    Observable<TrackingNotificationListData> shippingUpdatedCheck(@Body NotificationRequest request);

    /** Latest app version (app_os, v); 412 = nothing to show. Used by the app-version check. */
    @Headers(ShopService.APP)
    @POST("app/version")
    Observable<AppVersionData> sendRequest(@Body NotificationRequest request);

    /** Coupon activity of the day; status_code "M004" = show it. */
    @Headers(ShopService.USER)
    @POST("coupon/activity")
    Observable<CouponActivityData> fetchResponse(@Body NotificationRequest request);
}
