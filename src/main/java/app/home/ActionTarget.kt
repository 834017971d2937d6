package app.home

/**
 * A continue-watching entry: a title in progress ([InProgress]) or the next episode up ([NextUp]).
 * Either may ask for shuffled playback.
 */
sealed class ActionTarget {
    abstract val shufflePlayback: Boolean

    open fun isShufflePlayback(): Boolean = shufflePlayback
}

/** The continue-watching entry under the name its row items and comparators give it. */
typealias CatalogItem2 = ActionTarget
