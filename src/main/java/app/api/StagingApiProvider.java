/*
 * Lazily builds one shared search service on its own Retrofit from ShopApiProvider.createRetrofit.
 */
package app.api;

/**
 * Holder of the search service (StagingService), on ShopApiProvider.baseUrl().
 */
public final class StagingApiProvider {
    private static StagingApiProvider instance;

    public final StagingService service;

    private StagingApiProvider() {
        service = ShopApiProvider.createRetrofit().create(StagingService.class);
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized StagingApiProvider getInstance() {
        if (instance == null) {
            instance = new StagingApiProvider();
        }
        return instance;
    }
}
