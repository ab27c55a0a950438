package app.auth;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

/**
 * Emits a single multipart part for the file at filePath under the form field "imageSearchFile".
 */
public final class ImageSearchFileEmitter implements SingleOnSubscribe<MultipartBody.Part>  {
    public final ApplicationRepository repository;
    public final String filePath;

    public ImageSearchFileEmitter(ApplicationRepository repository, String filePath) {
        this.repository = repository;
        this.filePath = filePath;
    }

    @Override
    public final void subscribe(SingleEmitter<MultipartBody.Part> emitter) {
        File file = new File(this.filePath);
        MediaType mediaType = null;
        try {
            mediaType = MediaType.get("application/octet-stream");
        } catch (IllegalArgumentException e) {
            // the body is sent without a media type
        }
        RequestBody body = RequestBody.create(mediaType, file);
        String fileName = file.getName();
        // The part's Content-Disposition header holds the field name first, then "; filename="
        // and the file name when it is not null.
        emitter.onSuccess(MultipartBody.Part.createFormData("imageSearchFile", fileName, body));
    }
}
