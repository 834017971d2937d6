/*
 * Holds the mutable state of one stream request, meant to be read and written from several
 * threads. Scalars are @Volatile, so plain reads see the latest write. Collections are concurrent
 * maps and key sets, and counters and the closed flag are atomics.
 */
package app.player

import android.net.Uri
import android.os.SystemClock
import androidx.media3.common.C
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class StreamRequestState(
    val requestUri: Uri,
    requestHeaders: Map<String, String>,
    @JvmField val timeoutMs: Long,
    val chunkSize: Int,
    val queueSize: Int
) {
    @Volatile
    var resolvedUri: Uri? = null

    @Volatile
    var requestHeaders: Map<String, String> = requestHeaders

    @Volatile
    var readPosition: Long = 0

    @Volatile
    var lastAccessTime: Long = 0

    @Volatile
    var bytesServed: Long = 0

    @Volatile
    var contentLength: Long = C.LENGTH_UNSET.toLong()

    val pendingRanges = ConcurrentHashMap<Long, Long>()
    val completedRanges = ConcurrentHashMap<Long, Long>()
    @JvmField val closed = AtomicBoolean(false)

    val failedUrls: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()
    /**
     * Starts at Int.MAX_VALUE, so the count is in effect unbounded until lowered.
     */
    val remainingAttempts = AtomicInteger(Int.MAX_VALUE)

    @Volatile
    var retryDelayMs: Long = 10_000L
    val activeRequests = AtomicInteger(0)
    val activeUrls: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()

    val headerCache = ConcurrentHashMap<String, String>()

    @Volatile var createdAtMs: Long = SystemClock.uptimeMillis()
    /**
     * Starts at -1 before any error time is stored.
     */
    @Volatile var lastErrorTime: Long = -1
}
