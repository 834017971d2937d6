package app.library.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.LibrarySourceMode
import app.library.model.LibrarySourceRequest
import app.player.PlayerViewModel
import app.player.canAutoResume
import app.sync.LibraryRepository as SyncCoordinator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException

object LibrarySyncLambda {

    /**
     * Runs [action] for the mode of [request] while it is still the active request,
     * reports success or failure and clears the in-progress flag afterwards.
     */
    fun sourceAction(
        viewModel: LibraryViewModel,
        request: LibrarySourceRequest,
        action: suspend (LibrarySourceMode) -> Unit,
        successMessageRes: Int,
        errorMessageRes: Int,
    ): suspend CoroutineScope.() -> Unit = {
        val context = viewModel.context
        val uiState = viewModel.uiState
        try {
            if (viewModel.isCurrentSource(request)) {
                action(request.source)
                // Checked again because a newer request may have replaced this one while the
                // action was suspended; stale results are then dropped silently.
                if (viewModel.isCurrentSource(request)) {
                    uiState.update { it.copy(error = null) }
                    val message = context.getString(successMessageRes)
                    viewModel.showMessage(message)
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation ends the coroutine instead of being shown as an error.
            throw e
        } catch (e: Exception) {
            if (viewModel.isCurrentSource(request)) {
                // The exception's own message wins; the resource string is used only when it is
                // null.
                val message = e.message ?: context.getString(errorMessageRes)
                viewModel.showError(message)
            }
        } finally {
            // Only the still-active request clears isUpdating, so a superseded request cannot
            // clear the flag a newer request set.
            if (request == viewModel.pendingSource) {
                uiState.update { it.copy(isBusy = false) }
            }
        }
    }

    /** Clears the current focus, waits a few frames and then moves focus to [focusRequester]. */
    fun restoreFocus(
        focusManager: FocusManager,
        focusRequester: FocusRequester,
    ): suspend CoroutineScope.() -> Unit = {
        focusManager.clearFocus(true)
        repeat(3) {
            withFrameNanos { }
        }
        runCatching { focusRequester.requestFocus() }
    }

    /**
     * Tries up to six times, 120 ms apart, to get the player running again and
     * mirrors the playing state into the UI state.
     */
    fun resumePlayback(viewModel: PlayerViewModel): suspend CoroutineScope.() -> Unit = resume@{
        for (attempt in 0 until 6) {
            val uiState = viewModel.uiState
            if (!canAutoResume(viewModel)) return@resume
            val player = viewModel.activeMpvSurface ?: return@resume
            val buffering = player.isBuffering()
            val seeking = player.isSeeking()
            // If playback is already running, only the UI flag is corrected and setPaused is not
            // called.
            if (player.isPlaybackActive() && !buffering && !seeking) {
                uiState.update { state ->
                    if (!state.isPlaying) state.copy(isPlaying = true, isPaused = false) else state
                }
                return@resume
            }
            player.setPaused(false)
            // The UI is marked playing before the player confirms it; the next attempt checks
            // again. At most six attempts, so about 6 × 120 = 720 ms in total.
            uiState.update { it.copy(isPlaying = true, isPaused = false) }
            delay(120L)
        }
    }

    /** Runs a sync for [generation] while holding the coordinator's mutex. */
    fun syncUnderLock(
        generation: Int,
        coordinator: SyncCoordinator,
    ): suspend CoroutineScope.() -> Result<Any?> = {
        coordinator.syncMutex.withLock {
            // The mutex keeps syncs from overlapping, and performSync's result becomes the
            // lambda's result.
            coordinator.performSync(generation, false)
        }
    }

    /**
     * Waits a few frames and then focuses the requester registered for the selected key,
     * falling back to [fallback] when there is none.
     */
    fun focusSelected(
        fallback: FocusRequester,
        selectedKey: State<String?>,
        requesters: Map<String, FocusRequester>,
    ): suspend CoroutineScope.() -> Unit = {
        repeat(5) {
            withFrameNanos { }
        }
        val key = selectedKey.value
        val requester = key?.let { requesters[it] } ?: fallback
        try {
            requester.requestFocus()
        } catch (e: Exception) {
            // A failed focus request is ignored.
        }
    }
}
