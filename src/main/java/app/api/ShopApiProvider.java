package app.api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holder of the shop's API services: service (ShopService) and api (ShopApi).
 *
 * The base URL of every API holder (ShopApiProvider, StagingApiProvider, AuthApiProvider,
 * ImageSearchApiProvider) and of TokenRefreshInterceptor comes from baseUrl(): the system property
 * "shop.base.url" (e.g. "http://127.0.0.1:8080/" for the stand-in server; it must end in "/"),
 * else the shop's host DEFAULT_BASE_URL. Set it before the first getInstance().
 */
public final class ShopApiProvider {
    public static final String BASE_URL_PROPERTY = "shop.base.url";
    public static final String DEFAULT_BASE_URL = "https://ws.store.example/";

    private static ShopApiProvider instance;

    public final ShopService service;
    public final ShopApi api;

    private ShopApiProvider() {
        Retrofit retrofit = createRetrofit();
        service = retrofit.create(ShopService.class);
        api = retrofit.create(ShopApi.class);
    }

    public static synchronized ShopApiProvider getInstance() {
        if (instance == null) {
            instance = new ShopApiProvider();
        }
        return instance;
    }

    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    /** Retrofit on baseUrl(): raw JSON request bodies and String results, Gson, RxJava 2 Observables. */
    public static Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(new OkHttpClient())
                .addConverterFactory(new ApiConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
