package app.home

/**
 * A continue-watching entry: a title in progress ([InProgress]) or the next episode up ([NextUp]).
 * Either may ask for shuffled playback.
 */
sealed class ActionTarget {
    abstract val shufflePlayback: Boolean

    open fun isShufflePlayback(): Boolean = shufflePlayback
}
