// Stand-in for media3's on-disk media cache; only the deletion of a cache's folder is called. The
// stand-in keeps no index in the database, so deleting a cache removes its files.
package androidx.media3.datasource.cache;

import androidx.media3.database.DatabaseProvider;
import java.io.File;
import java.io.IOException;

public final class SimpleCache {
    private SimpleCache() {
    }

    /** Deletes the cache in [cacheDir] with all its files; fails when a file can't be removed. */
    public static void delete(File cacheDir, DatabaseProvider databaseProvider) throws IOException {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    delete(file, databaseProvider);
                } else if (!file.delete()) {
                    throw new IOException("Failed to delete " + file);
                }
            }
        }
        if (cacheDir.exists() && !cacheDir.delete()) {
            throw new IOException("Failed to delete " + cacheDir);
        }
    }
}
