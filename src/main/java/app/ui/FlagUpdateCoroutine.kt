/*
 * Both functions act only when flag is false; one forwards state to EpisodeStateUpdater with
 * false, the other to PlayerUtils.handleState.
 */
package app.ui

import app.player.PlayerUtils
import app.state.k1_2

internal suspend fun flagUpdateEpisodeState(flag: Boolean, state: k1_2<Boolean>) {
    if (!flag) {
        EpisodeStateUpdater.setState(state, false)
    }
}

internal suspend fun flagUpdatePlayer(flag: Boolean, state: k1_2<Boolean>) {
    if (!flag) {
        PlayerUtils.handleState(state)
    }
}
