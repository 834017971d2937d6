/*
 * Extends DefaultLoadControl so that the back-buffer duration and the target buffer size can be
 * changed while it is in use. Each setting falls back to its default when it is unset.
 */
package app.media

import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.DefaultAllocator

class ManualLoadControl(
    minBufferMs: Int,
    maxBufferMs: Int,
    bufferForPlaybackMs: Int,
    bufferForPlaybackAfterRebufferMs: Int,
    backBufferDurationMs: Int,
    private val defaultTargetBytes: Long,
    allocator: DefaultAllocator
) : DefaultLoadControl(
    allocator,
    minBufferMs,
    maxBufferMs,
    bufferForPlaybackMs,
    bufferForPlaybackAfterRebufferMs,
    -1,
    true,
    backBufferDurationMs,
    true
) {
    // -1 means the default from DefaultLoadControl is used
    @Volatile
    private var backBufferDurationUs = -1L

    /**
     * Volatile so that a value set on one thread is visible to whichever thread calls
     * calculateTargetBufferBytes.
     */
    @Volatile
    private var targetBufferBytesOverride = -1L

    fun setBackBufferDurationSeconds(seconds: Int) {
        // Any negative value clears the override, and 30 seconds becomes 30_000_000 µs. The
        // multiplication is done in Long, so a large seconds value doesn't overflow Int.
        backBufferDurationUs = if (seconds < 0) -1L else seconds * 1_000_000L
    }

    fun setTargetBufferBytes(bytes: Long) {
        // Any negative value clears the override, while 0 is kept as a real target.
        targetBufferBytesOverride = if (bytes < 0) -1L else bytes
    }

    /**
     * Ignores the track selections. Values above Int.MAX_VALUE are clamped, so 3_000_000_000
     * becomes 2_147_483_647.
     */
    override fun calculateTargetBufferBytes(trackSelectionArray: Array<out ExoTrackSelection>): Int =
        (if (targetBufferBytesOverride >= 0L) targetBufferBytesOverride else defaultTargetBytes)
            .coerceAtMost(Int.MAX_VALUE.toLong())
            .toInt()

    override fun getBackBufferDurationUs(playerId: PlayerId): Long {
        // Reads the field once so that the check and the return use the same value even if a
        // setter runs in between.
        val durationUs = backBufferDurationUs
        return if (durationUs >= 0L) durationUs else super.getBackBufferDurationUs(playerId)
    }
}
