package app.util

import com.sysalin.tv.domain.model.WatchProgress

object HashUtils {
    /**
     * Orders watch progress by lastWatched, newest first: [progress] comes before an entry watched
     * at [lastWatched] when it was watched later.
     */
    @JvmStatic
    fun compareWatchProgress(progress: WatchProgress, lastWatched: Long): Int =
        compareValues(lastWatched, progress.lastWatched)

    /** Two parts joined by a separator: a key ("connection:library") or a title ("Server · Movies"). */
    @JvmStatic
    fun combine(first: String, separator: String, second: String): String = first + separator + second
}
