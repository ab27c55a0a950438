package app.imagesearch;

import app.api.ShopApiProvider;

/**
 * Holder of the image search service, on ShopApiProvider.baseUrl(). Callers create the shared
 * instance on first use.
 */
public final class ImageSearchApiProvider {
    public static ImageSearchApiProvider instance;

    public final ImageSearchService service;

    public ImageSearchApiProvider() {
        service = ShopApiProvider.createRetrofit().create(ImageSearchService.class);
    }
}
