/*
 * Retrofit declaration of the image search call: a multipart POST to search/image that yields one
 * PhotoSearchData reply.
 */
package app.imagesearch;

import io.reactivex.Single;
import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import tw.com.dordalor.app.books_shop_android.DataBean.PhotoSearchData;

/**
 * Image search (ImageSearchApiProvider.service): one multipart part "imageSearchFile" (JPEG).
 */
public interface ImageSearchService {

    /**
     * The part is passed whole, so its form name and body come from the caller.
     */
    @Multipart
    @POST("search/image")
    Single<PhotoSearchData> searchByImage(@Part MultipartBody.Part image);
}
