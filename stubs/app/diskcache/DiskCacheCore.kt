// Stand-in for the image loader's disk LRU cache core, under the name the app's disk cache copy
// (app.diskcache) uses: each entry's files sit in the directory as key.0 and key.1; initialize
// reads the entries already there, removeEntry deletes an entry's files.
package app.diskcache

import kotlin.coroutines.CoroutineContext
import okio.FileSystem
import okio.Path

class DiskCacheCore(
    files: FileSystem,
    @JvmField val directory: Path,
    @JvmField val context: CoroutineContext,
    @JvmField val maxSize: Long,
) {
    @JvmField val fileSystem = CacheFileSystem(files)
    @JvmField val lock = Any()
    @JvmField var closed = false
    @JvmField var size = 0L
    @JvmField var trimFailed = false
    @JvmField val entries = LinkedHashMap<String, CacheEntry>()
    private val files = files
    private var initialized = false

    /** Reads the entries whose clean files are in the directory, once. */
    fun initialize() {
        if (initialized) return
        initialized = true
        files.createDirectories(directory)
        val names = files.list(directory).map { it.name }.toSet()
        for (key in names.filter { it.endsWith(".0") }.map { it.removeSuffix(".0") }) {
            val entry = CacheEntry(this, key)
            if (!entry.cleanFiles.all { (it as Path).name in names }) continue
            entry.cleanFiles.forEachIndexed { i, file -> entry.lengths[i] = files.metadata(file as Path).size ?: 0L }
            entry.readable = true
            entries[key] = entry
            size += entry.lengths.sum()
        }
    }

    /** Drops an entry and deletes its files. */
    fun removeEntry(entry: CacheEntry) {
        for (i in 0 until 2) {
            files.delete(entry.cleanFiles[i] as Path, false)
            files.delete(entry.dirtyFiles[i] as Path, false)
            size -= entry.lengths[i]
            entry.lengths[i] = 0L
        }
        entries.remove(entry.key)
    }

    /** The cache's file system as its entries read it (no checked exceptions for Java callers). */
    class CacheFileSystem(private val delegate: FileSystem) {
        fun exists(path: Path): Boolean = delegate.exists(path)
    }

    companion object {
        private val LEGAL_KEY = Regex("[a-z0-9_-]{1,120}")

        @JvmStatic
        fun validateKey(key: String) {
            require(LEGAL_KEY.matches(key)) { "keys must match regex [a-z0-9_-]{1,120}: \"$key\"" }
        }
    }
}
