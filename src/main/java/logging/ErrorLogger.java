package logging;

/**
 * The file extension of a URL, as the web cache decides on it.
 */
public final class ErrorLogger {

    /**
     * Text after the last "." of the last path segment, with #fragment and ?query removed and in
     * lower case; "" when there is none. "https://a.b/c/app.JS?v=2" gives "js".
     */
    public static String getFileExtension(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        url = url.toLowerCase();
        int fragment = url.lastIndexOf('#');
        if (fragment > 0) {
            url = url.substring(0, fragment);
        }
        int query = url.lastIndexOf('?');
        if (query > 0) {
            url = url.substring(0, query);
        }
        int slash = url.lastIndexOf('/');
        int scheme = url.indexOf("://");
        if (scheme >= 0 && slash < scheme + 3) {
            return "";
        }
        String filename = slash >= 0 ? url.substring(slash + 1) : url;
        int dot = filename.lastIndexOf('.');
        return dot >= 0 ? filename.substring(dot + 1) : "";
    }
}
