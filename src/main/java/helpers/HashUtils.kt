package helpers

import com.sysalin.tv.domain.model.WatchProgress

object HashUtils {
    /** Orders [progress] against a title last watched at [otherLastWatched]: the more recently watched first. */
    @JvmStatic
    fun compareByLastWatched(progress: WatchProgress, otherLastWatched: Long): Int = otherLastWatched.compareTo(progress.lastWatched)
}
