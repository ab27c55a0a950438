package files;

import java.io.File;

/**
 * File helpers of the WebView resource cache.
 */
public final class FileUtil {

    /** Makes sure the cache directory exists before a response for url is written into it. */
    public static void prepareCache(File cacheDir, String url) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /** Deletes everything under path; the directory itself stays. */
    public static void deleteFiles(String path) {
        File[] children = new File(path).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                FileCleaner.deleteDirectory(child);
            } else {
                child.delete();
            }
        }
    }
}
