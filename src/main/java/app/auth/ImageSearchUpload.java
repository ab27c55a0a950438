/*
 * Maps a multipart image part to the image-search request. On first use it creates the shared
 * ImageSearchApiProvider singleton, then passes the part to that provider's service.searchByImage
 * and returns whatever that call yields for the stream to continue with.
 */
package app.auth;

import android.app.Application;

import app.imagesearch.ImageSearchApiProvider;
import io.reactivex.functions.Function;
import okhttp3.MultipartBody;

public final class ImageSearchUpload implements Function {
    public final ApplicationRepository owner;

    public ImageSearchUpload(ApplicationRepository repository) {
        this.owner = repository;
    }

    public final Object apply(Object o) {
        MultipartBody.Part part = (MultipartBody.Part) o;
        Application application = this.owner.application;
        if (ImageSearchApiProvider.instance == null) {
            ImageSearchApiProvider.instance = new ImageSearchApiProvider();
        }

        return ImageSearchApiProvider.instance.service.searchByImage(part);
    }
}
