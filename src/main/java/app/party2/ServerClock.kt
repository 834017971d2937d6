/*
 * Estimates server time by keeping the sync response with the lowest round trip. It adds the
 * monotonic time elapsed since then, and uses the device wall clock until the first sync.
 */
package app.party2

import kotlin.time.TimeMark
import kotlin.time.TimeSource

class ServerClock {
    private val timeSource = TimeSource.Monotonic
    private val wallClockMs: () -> Long = { System.currentTimeMillis() }
    private var syncMark: TimeMark? = null
    private var serverTimeOffsetMs: Long? = null
    private var bestRttMs: Long = Long.MAX_VALUE

    fun getServerTimeMs(): Long {
        val offset = serverTimeOffsetMs ?: return wallClockMs()
        val mark = syncMark ?: return wallClockMs()
        return offset + mark.elapsedNow().inWholeMilliseconds
    }

    fun onSyncResponse(
        sentAt: TimeMark,
        serverTimeMs: Long,
    ) {
        val rttMs = sentAt.elapsedNow().inWholeMilliseconds.coerceAtLeast(0L)
        // A round trip equal to the best so far still replaces it, refreshing the mark.
        if (rttMs > bestRttMs) return
        bestRttMs = rttMs
        // Assumes symmetric latency. Example: server 10_000 with a 200 ms round trip stores
        // 10_100, so 50 ms later getServerTimeMs returns 10_150.
        serverTimeOffsetMs = serverTimeMs + rttMs / 2L
        syncMark = timeSource.markNow()
    }
}
