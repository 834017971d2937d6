package app.data

import app.ui.settings.DataSource2

/**
 * A player-settings change or a predicate, by kind: kind 1 turns peer-to-peer playback off (ActionLambda kind 7 hands it to
 * the settings screen); kinds 5 and 6 pick a title's first settled meta load result (SubtitleFetchLambda's Flow.first);
 * kind 8 follows a store until it closes (ResumableLambda kind 20's takeWhile).
 */
class FirstItemPredicate(private val arity: Int, private val kind: Int, private val continuation: Any?) : suspend (Any?) -> Boolean {
    override suspend fun invoke(value: Any?): Boolean = when (kind) {
        1 -> {
            (value as DataSource2).setP2pEnabled(false)
            true
        }
        8 -> value !is app.store.DataEmptyState
        else -> value !is MetaLoading
    }
}
