package app.data

import app.ui.settings.DataSource2

/** A player-settings change handed to the settings screen to run: kind 1 turns peer-to-peer playback off (ActionLambda kind 7). */
class FirstItemPredicate(private val arity: Int, private val kind: Int, private val continuation: Any?) : suspend (DataSource2) -> Unit {
    override suspend fun invoke(settings: DataSource2) {
        settings.setP2pEnabled(false)
    }
}
