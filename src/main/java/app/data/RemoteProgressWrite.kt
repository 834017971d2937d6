package app.data

import com.sysalin.tv.domain.model.WatchProgress

/**
 * A watch progress write together with the time it was sent.
 */
data class RemoteProgressWrite(
    val progress: WatchProgress,
    val sentAtMs: Long
)
