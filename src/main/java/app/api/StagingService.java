package app.api;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import tw.com.dordalor.app.books_shop_android.DataBean.RealTimeSearchResponse;
import tw.com.dordalor.app.books_shop_android.DataBean.ScanProductListData;

/**
 * Search service (StagingApiProvider.service): plain GETs, no envelope and no token.
 */
public interface StagingService {

    /** Hot keywords → raw JSON {"list":[{"keyword":..}, ..]} (also kept as cache "HotKeyword"). */
    @GET("search/hot_keywords")
    Observable<String> getHotKeywords();

    /** Suggestions for the typed text. */
    @GET("search/suggest")
    Observable<RealTimeSearchResponse> getRealTimeSearch(@Header("User-Agent") String userAgent,
                                                         @Query("q") String key);

    /** Products for a scanned barcode. */
    @GET("scan/barcode")
    Observable<ScanProductListData> queryBarcode(@Query("bookmark") String bookmark,
                                                 @Query("fcm_token") String fcmToken,
                                                 @Query("barcode") String barcode);
}
