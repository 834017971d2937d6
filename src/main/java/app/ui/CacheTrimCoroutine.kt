/*
 * Runs one of two suspendable steps chosen by kind: kind 0 scrolls a catalog pager to the two
 * numbers, and any other kind runs a cache-trim block on the source's playback keys. As a suspend
 * function of DataSource2, invoke copies this object with the given source and runs the copy, so
 * run sees that source.
 */
package app.ui

import app.design.tokens.executeWithCallback
import app.ui.settings.DataSource2
import com.sysalin.tv.data.local.PlaybackKeys
import com.sysalin.tv.data.local.TrimCacheBlock

class CacheTrimCoroutine(
    val kind: Int,
    val number: Int,
    val number2: Int,
    val source: Any?
) : suspend (DataSource2) -> Unit {
    /** The back-buffer step (kind 1) that a slider builds before the player settings' view model is at hand; [invoke] hands it in. */
    constructor(number: Int, number2: Int, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(1, number, number2, null)

    override suspend fun invoke(source: DataSource2) = CacheTrimCoroutine(kind, number, number2, source).run()

    suspend fun run() {
        when (kind) {
            0 -> {
                val source = source as g0.e0_2
                CatalogPager.scrollToPosition(source, number, number2)
            }
            else -> {
                val source = source as DataSource2
                // The larger number times 1000 is used, so 3 and 5 give 5000.
                val timeoutMillis = maxOf(number, number2) * 1000
                val deviceId = source.playbackKeys
                val timeoutBlock = TrimCacheBlock(deviceId, timeoutMillis)
                val lock = PlaybackKeys.ioContext(deviceId)
                executeWithCallback(lock, timeoutBlock)
            }
        }
    }
}
