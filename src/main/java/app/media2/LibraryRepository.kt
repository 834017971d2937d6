package app.media2

import kotlinx.coroutines.withTimeoutOrNull

/**
 * Keeps the YouTube watch config fetched for each key for TrailerUtils.cacheTtl; the loader fetches
 * one. A forced refresh skips the cache; when a fetch fails or times out, allowStale hands back the
 * expired copy.
 */
class LibraryRepository(private val loader: suspend (String) -> String?) {
    private val cache = HashMap<String, CachedEntry>()

    private class CachedEntry(val config: String, val fetchedAt: Long)

    suspend fun getCachedYoutubeConfig(key: String, forceRefresh: Boolean, allowStale: Boolean, timeoutMs: Int): String? {
        val cached = synchronized(cache) { cache[key] }
        if (!forceRefresh && cached != null && System.currentTimeMillis() - cached.fetchedAt < TrailerUtils.cacheTtl.toMillis()) {
            return cached.config
        }
        val loaded = withTimeoutOrNull(timeoutMs.toLong()) { loader(key) }
        if (loaded != null) {
            synchronized(cache) { cache[key] = CachedEntry(loaded, System.currentTimeMillis()) }
            return loaded
        }
        return if (allowStale) cached?.config else null
    }
}
