package app.ui

import app.design.tokens.executeWithCallback
import app.ui.settings.DataSource2
import com.sysalin.tv.data.local.PlaybackKeys
import com.sysalin.tv.data.local.TrimCacheBlock

class CacheTrimCoroutine(
    val kind: Int,
    val number: Int,
    val number2: Int,
    val source: Any
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                val source = source as g0.e0_2
                CatalogPager.scrollToPosition(source, number, number2)
            }
            else -> {
                val source = source as DataSource2
                // The larger value, in seconds, becomes milliseconds. For example, 30 and 45 give
                // 45000.
                val timeoutMillis = maxOf(number, number2) * 1000
                val deviceId = source.playbackKeys
                val timeoutBlock = TrimCacheBlock(deviceId, timeoutMillis)
                // Runs the trim block within the context for this device's keys.
                val lock = PlaybackKeys.ioContext(deviceId)
                executeWithCallback(lock, timeoutBlock)
            }
        }
    }
}
