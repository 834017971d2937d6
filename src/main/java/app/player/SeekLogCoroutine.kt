package app.player

import android.util.Log
import app.player.CacheHolder
import kotlinx.coroutines.delay

// Coroutine that logs the playback source state at the moment a seek is issued.
//
// After an 800ms delay it reads the current player duration and the size of the
// on-disk cache for the current video key, then emits a single logcat line.
suspend fun seekLogCoroutine(viewModel: PlayerViewModel, toMs: Long) {
    // The duration and cache size are read after this 800ms wait.
    delay(800)

    // Resolve the cache key: prefer the viewModel's own cacheKey, then fallbackKey.
    val key: String? = viewModel.cacheKey?.takeIf { it.isNotBlank() }
        ?: viewModel.fallbackKey?.takeIf { it.isNotBlank() }

    // Measure how many bytes of the title are already cached on disk.
    var cachedBytes = -1L
    if (key != null) {
        // Only the cache reference is read under the lock; getCachedSpans runs outside it.
        val snapshot = synchronized(CacheHolder.lock) { CacheHolder.cache }
        if (snapshot != null) {
            try {
                // -1 stays the marker for no key, no cache, or a failed read.
                cachedBytes = snapshot.getCachedSpans(key).sumOf { it.length }
            } catch (_: Exception) {
                cachedBytes = -1L
            }
        }
    }

    val durationMs = viewModel.player?.duration ?: -1L
    // Integer division truncates, so 1,572,864 bytes logs as 1 MB; -1 passes through unchanged.
    val cachedMb = if (cachedBytes >= 0) cachedBytes / (1024L * 1024L) else -1L

    Log.i(
        "PlayerViewModel",
        "SEEK_SOURCE: toMs=$toMs durationMs=$durationMs titleCachedMb=$cachedMb"
    )
}
