/*
 * One media entry: its content URI and the modification time read from the media store.
 */
package gallery;

import android.net.Uri;

import java.io.Serializable;

public final class ImageItem implements Serializable {
    public final Uri uri;
    public final Long dateModified;

    public ImageItem(Uri uri, Long dateModified) {
        this.uri = uri;
        this.dateModified = dateModified;
    }
}
