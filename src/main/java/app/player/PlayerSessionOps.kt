package app.player

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Starting the current stream over: the overlay's retry resets the session, then reloads it. */
object PlayerSessionOps {
    /** Stops the player and clears the error, so the screen shows loading again. */
    @JvmStatic
    fun resetSession(viewModel: PlayerViewModel) {
        viewModel.player?.stop()
        viewModel._uiState.update { it.copy(isLoading = true, error = null, errorMessage = null) }
    }

    /** Opens the current stream again, at the saved position. */
    @JvmStatic
    fun reloadSession(viewModel: PlayerViewModel) {
        viewModel.scope.launch { viewModel.loadStream(viewModel.streamUrl, true) }
    }
}
