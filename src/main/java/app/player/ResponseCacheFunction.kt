/*
 * Reads or writes one cached response kept in a shared holder, chosen by kind: kind 0 looks up a
 * usable entry for a DataSpec and returns it or null, any other kind replaces the entry.
 */
package app.player

import android.os.SystemClock
import androidx.media3.datasource.DataSpec

class ResponseCacheFunction(
    val holder: MutableStateHolder,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(other: Any?): Any? {
        when (kind) {
            0 -> {
                val dataSpec = other as DataSpec
                val cached = holder.cachedResponse
                if (cached != null) {
                    // A cached response is only reused for the start of the same URI within 15 seconds
                    if (SystemClock.uptimeMillis() - cached.createdAt <= 15000L) {
                        val offset = cached.offset
                        if (offset == 0L) {
                            val position = dataSpec.position
                            // With offset already 0, only a request at position 0 for the same URI
                            // hits; a request at position 5000 misses.
                            if (position == 0L && position == offset && dataSpec.uri == cached.uri) {
                                return cached
                            }
                        }
                    } else {
                        // Expired entries are cleared on lookup, so a stale response is not
                        // returned again.
                        holder.cachedResponse = null
                    }
                }
                return null
            }
            else -> {
                holder.cachedResponse = other as CachedResponse?
                return Unit
            }
        }
    }
}
