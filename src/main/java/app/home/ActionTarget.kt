package app.home

/**
 * A continue-watching entry: a title in progress ([InProgress]) or the next episode up ([NextUp]).
 * Either may ask for shuffled playback.
 */
sealed class ActionTarget {
    abstract val shufflePlayback: Boolean

    open fun isShufflePlayback(): Boolean = shufflePlayback

    /** Whether the entry is under way (watching started), rather than the next episode to start. */
    fun isActive(): Boolean = this is InProgress

    /** The entry's key in the continue-watching row: one per title and video, in progress or up next. */
    fun key(): String = when (this) {
        is InProgress -> "progress:${progress.contentId}:${progress.videoId}"
        is NextUp -> "next:${info.contentId}:${info.videoId}"
    }
}

/** The continue-watching entry under the name its row items and comparators give it. */
typealias CatalogItem2 = ActionTarget

/** The two kinds of entry under the names that the progress sync (WatchProgressSyncLambda) gives them. */
typealias InProgressItem = InProgress

/** The next-up entry and its episode under the names BackgroundSyncLambda kind 0 gives them. */
typealias NextUpItem = NextUp
typealias NextUpInfo = MetaItem
typealias UpNextItem = NextUp

/** The type of the title an entry is of ("movie", "series" ...). */
fun contentType(target: ActionTarget): String = when (target) {
    is InProgress -> target.progress.contentType
    is NextUp -> target.info.contentType
}
