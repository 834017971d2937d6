package app.player

import android.net.Uri

/** A response kept for reuse: the URI and offset it was opened at, and when (uptime millis). */
class CachedResponse(val uri: Uri, val offset: Long, val createdAt: Long)

/** Holds the one cached response that [ResponseCacheFunction] looks up and replaces. */
class MutableStateHolder {
    @Volatile
    var cachedResponse: CachedResponse? = null
}
