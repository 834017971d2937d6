// Stand-in for Media3's disk cache of played media (SimpleCache): the cached spans of each title's key.
// The player stand-in decodes and caches nothing, so no span is ever added.
package androidx.media3.datasource.cache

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
}
