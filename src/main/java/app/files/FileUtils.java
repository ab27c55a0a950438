/*
 * Exposes one shared instance of deletion and replacement helpers that turn File's boolean
 * failures into IOException.
 */
package app.files;

import java.io.File;
import java.io.IOException;

public interface FileUtils {
    FileUtils instance = new FileUtils() {
        public final void deleteFile(File file) throws IOException {
            // A failed delete is tolerated when the file no longer exists, so deleting a missing
            // file succeeds.
            if (!file.delete() && file.exists()) {
                throw new IOException("failed to delete " + file);
            }
        }

        // Deletes everything inside the directory, recursing into subdirectories.
        public final void deleteContents(File directory) throws IOException {
            File[] files = directory.listFiles();
            if (files == null) {
                throw new IOException("not a readable directory: " + directory);
            }
            for (File file : files) {
                // Subdirectories are emptied first because File.delete fails on a directory that
                // is not empty.
                if (file.isDirectory()) {
                    deleteContents(file);
                }
                if (!file.delete()) {
                    throw new IOException("failed to delete " + file);
                }
            }
        }

        public final void replaceFile(File from, File to) throws IOException {
            // The destination is removed before the rename; if the rename then fails, the old
            // destination is already gone.
            deleteFile(to);
            if (!from.renameTo(to)) {
                throw new IOException("failed to rename " + from + " to " + to);
            }
        }
    };
}
