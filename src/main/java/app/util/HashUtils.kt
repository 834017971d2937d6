package app.util

import com.sysalin.tv.domain.model.WatchProgress

object HashUtils {
    /**
     * Orders watch progress by lastWatched, oldest first: [progress] against an entry watched at
     * [lastWatched]. Comparators that want the newest first pass the two the other way round.
     */
    @JvmStatic
    fun compareWatchProgress(progress: WatchProgress, lastWatched: Long): Int =
        compareValues(progress.lastWatched, lastWatched)

    /** Two parts joined by a separator: a key ("connection:library") or a title ("Server · Movies"). */
    @JvmStatic
    fun combine(first: String, separator: String, second: String): String = first + separator + second
}
