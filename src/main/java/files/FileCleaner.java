package files;

import android.app.Application;

import java.io.File;

/**
 * Names the directory of the app's cached files (page cache, web cache, uploads), which a
 * logout deletes.
 */
public final class FileCleaner {
    public final String directory;

    private FileCleaner(String directory) {
        this.directory = directory;
    }

    public static FileCleaner create(Application application) {
        return new FileCleaner(application.getCacheDir().getAbsolutePath());
    }

    /** Deletes the directory and everything in it; false when something could not be deleted. */
    public static boolean deleteDirectory(File directory) {
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return directory.delete();
    }
}
