package app.util

import com.sysalin.tv.domain.model.WatchProgress

object HashUtils {
    /**
     * Orders watch progress by lastWatched, newest first: [progress] against an entry watched at
     * [lastWatched] (as v1/helpers HashUtils do for ProgressComparator and app.sort.SortComparator);
     * SortComparator2 kind 23 passes the two the other way round for oldest first.
     */
    @JvmStatic
    fun compareWatchProgress(progress: WatchProgress, lastWatched: Long): Int =
        compareValues(lastWatched, progress.lastWatched)

    /** Two parts joined by a separator: a key ("connection:library") or a title ("Server · Movies"). */
    @JvmStatic
    fun combine(first: String, separator: String, second: String): String = first + separator + second
}
