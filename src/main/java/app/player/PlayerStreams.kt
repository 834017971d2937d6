package app.player

import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.flow.update

/** The rules of the player's streams list. */
object PlayerActions {
    /** The addons' order: the known ones as they stand, then the new names in their order. */
    fun mergeAddonOrder(order: List<String>, names: List<String>): List<String> = (order + names).distinct()

    /** A stream that the player can open: one with a URL. */
    fun isPlayable(stream: Stream): Boolean = !stream.url.isNullOrBlank()
}

/** Plays the first playable stream, from a preferred addon when one has it, as the episode's source. */
suspend fun PlayerViewModel.autoPlayStream(streams: List<Stream>, season: Int?, episode: Int?, preferredAddons: Set<String>) {
    val playable = streams.filter { PlayerActions.isPlayable(it) }
    val stream = playable.firstOrNull { it.addonName in preferredAddons } ?: playable.firstOrNull() ?: return
    currentSeason = season
    currentEpisode = episode
    _uiState.update { it.copy(currentSeason = season, currentEpisode = episode, isLoadingStream = true) }
    StreamResolveAction(resolveModeOf(stream), this, stream).run()
}

/** The playing stream's name as the streams list gives it, once the list holds that stream. */
fun PlayerViewModel.updateStreamDetails() {
    val state = _uiState.value
    val current = state.streams.firstOrNull { it.url == state.currentStreamUrl } ?: return
    _uiState.update { it.copy(currentStreamName = current.name ?: it.currentStreamName) }
}
