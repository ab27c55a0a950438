package webcache;

import java.util.Arrays;
import java.util.HashSet;

/**
 * File extensions the WebView resource cache handles: defaultCached / cached are stored, and
 * defaultExcluded / excluded (media streams) are always left to the WebView. The instance sets
 * hold additions to the defaults.
 */
public final class ExtensionFilter {
    public static final HashSet<String> defaultExcluded = new HashSet<>(Arrays.asList(
            "mp4", "mp3", "ogg", "avi", "wmv", "flv", "rmvb", "3gp"));
    public static final HashSet<String> defaultCached = new HashSet<>(Arrays.asList(
            "html", "htm", "js", "ico", "css", "png", "jpg", "jpeg", "gif", "bmp", "ttf", "woff",
            "woff2", "otf", "eot", "svg", "xml", "swf", "txt", "text", "conf", "webp"));

    public final HashSet<String> excluded = new HashSet<>();
    public final HashSet<String> cached = new HashSet<>();
}
