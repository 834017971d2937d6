// Stand-in for Media3's disk cache of played media (SimpleCache): the cached spans of each title's key.
// The player stand-in decodes and caches nothing, so no span is ever added, and it keeps no index in
// the database: deleting a cache removes its files.
package androidx.media3.datasource.cache

import androidx.media3.database.DatabaseProvider
import java.io.File
import java.io.IOException

class SimpleCache {
    /** One cached range of a title's bytes. */
    class CacheSpan(val position: Long, val length: Long)

    private val spans = LinkedHashMap<String, MutableList<CacheSpan>>()

    @Synchronized
    fun getKeys(): Set<String> = spans.keys.toSet()

    @Synchronized
    fun getCachedSpans(key: String): List<CacheSpan> = spans[key].orEmpty().toList()

    @Synchronized
    fun removeResource(key: String) {
        spans.remove(key)
    }

    companion object {
        /** Deletes the cache in [cacheDir] with all its files; fails when a file can't be removed. */
        @JvmStatic
        fun delete(cacheDir: File, databaseProvider: DatabaseProvider) {
            cacheDir.listFiles()?.forEach { file ->
                if (file.isDirectory) delete(file, databaseProvider)
                else if (!file.delete()) throw IOException("Failed to delete $file")
            }
            if (cacheDir.exists() && !cacheDir.delete()) throw IOException("Failed to delete $cacheDir")
        }
    }
}
