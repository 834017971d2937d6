package app.data

import com.sysalin.tv.domain.model.WatchProgress

/** A stored watch-progress record under the key it is kept by. */
data class WatchProgressEntry(val key: String, val progress: WatchProgress)
