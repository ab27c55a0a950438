package app.auth;

import ie.b0_2;
import ie.q_2;
import ie.t_2;
import ie.u_2;

import java.io.File;

/**
 * Emits a single multipart part for the file at filePath under the form field "imageSearchFile".
 */
public final class ImageSearchFileEmitter implements tc.l_2<u_2.b_2>  {
    public final ApplicationRepository repository;
    public final String filePath;

    public ImageSearchFileEmitter(ApplicationRepository repository, String filePath) {
        this.repository = repository;
        this.filePath = filePath;
    }

    public final void a(fd.a_2.a_3 emitter) {
        File file = new File(this.filePath);
        t_2 mediaType = null;
        try {
            mediaType = t_2.a("application/octet-stream");
        } catch (IllegalArgumentException e) {
            // the body is sent without a media type
        }
        b0_2 body = new b0_2(mediaType, file);
        String fileName = file.getName();
        // Builds the Content-Disposition value: the field name first, then "; filename=" and the
        // file name when it is not null.
        StringBuilder disposition = new StringBuilder();
        disposition.append("form-data; name=");
        u_2.d(disposition, "imageSearchFile");
        if (fileName != null) {
            disposition.append("; filename=");
            u_2.d(disposition, fileName);
        }

        q_2.a_2 headers = new q_2.a_2();
        String dispositionValue = disposition.toString();
        // The header name is passed to q_2.a on its own before it is added to the headers.
        q_2.a("Content-Disposition");
        headers.c("Content-Disposition", dispositionValue);
        emitter.a(u_2.b_2.a(new q_2(headers), body));
    }
}
