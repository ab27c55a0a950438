package app.auth;

import android.app.Application;

import app.imagesearch.ImageSearchApiProvider;
import ie.u_2;

/**
 * Maps each multipart part to a searchByImage call. The shared ImageSearchApiProvider is created
 * on first use.
 */
public final class ImageSearchUpload implements xc.c_2 {
    public final ApplicationRepository owner;

    public ImageSearchUpload(ApplicationRepository repository) {
        this.owner = repository;
    }

    public final Object apply(Object o) {
        u_2.b_2 part = (u_2.b_2) o;
        Application application = this.owner.application;
        if (ImageSearchApiProvider.instance == null) {
            ImageSearchApiProvider.instance = new ImageSearchApiProvider();
        }

        return ImageSearchApiProvider.instance.service.searchByImage(part);
    }
}
