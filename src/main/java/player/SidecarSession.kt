package player

import app.player.PlayerUiState
import app.player.PlayerViewModel
import app.player.SubtitleUtilsKt
import kotlinx.coroutines.flow.update

/** Whether the sidecar load of [url]/[generation] is still the player's subtitle session (SubtitleUtilsKt). */
fun PlayerViewModel.isSidecarCurrent(url: String, generation: Long): Boolean = SubtitleUtilsKt.isCurrentSession(this, url, generation)

/** Shows the sidecar cues that the position has reached (SubtitleUtilsKt.dispatchCues). */
fun PlayerViewModel.refreshSidecarCues() = SubtitleUtilsKt.dispatchCues(this)

fun PlayerViewModel.updateUiState(update: (PlayerUiState) -> PlayerUiState) = _uiState.update(update)

/** The screen after a sidecar subtitle that gave no lines (kind 9) or failed to load (kind 10): none shown, none loading. */
class PlayerStateUpdate(val kind: Int) : (PlayerUiState) -> PlayerUiState {
    override fun invoke(state: PlayerUiState) = state.copy(selectedAddonSubtitle = null, activeSubtitle = null, isLoadingSubtitles = false)
}
