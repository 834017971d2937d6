/*
 * Wraps one cached YouTube config lookup with fixed arguments, so callers can run it later just by
 * invoking the object.
 */
package app.media2

class CacheRefreshAction(
    private val repository: LibraryRepository,
    private val key: String,
    private val forceRefresh: Boolean,
    private val allowStale: Boolean,
    private val timeoutMs: Int
) {
    suspend operator fun invoke(): String? =
        repository.getCachedYoutubeConfig(key, forceRefresh, allowStale, timeoutMs)
}
