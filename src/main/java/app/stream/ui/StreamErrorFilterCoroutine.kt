/*
 * Runs one of two suspending jobs against the view model's UI state, chosen by mode. Mode 0
 * collects one field of the state flow, skipping equal repeats and cancelling the previous
 * collector call when a new value arrives. Every other mode waits, then removes every source chip
 * whose status is ERROR in a single atomic update.
 */
package app.stream.ui

import app.ui5.DownloadStatus
import app.ui.LatestStateCollector
import app.ui.StateFieldFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Mode 0 reacts to changes of the UI state, mode 1 drops failed source chips after a delay.
 */
internal class StreamErrorFilterCoroutine(
    private val viewModel: StreamScreenViewModel,
    private val mode: Int
) {
    suspend fun run() {
        val handler = mode
        if (handler == 0) {
            StateFieldFlow(viewModel.uiStateFlow, 17)
                .distinctUntilChanged()
                .collectLatest(LatestStateCollector(13, viewModel, null))
        } else {
            // Waits 1600 ms before filtering, so failed chips stay in the state for that long.
            delay(1600L)
            val currentState = viewModel.uiStateFlow
            while (true) {
                val prev = currentState.value
                val filtered = prev.sourceChips.filter { chip -> chip.status != DownloadStatus.ERROR }
                val newState = if (filtered.size == prev.sourceChips.size) prev else prev.copy(sourceChips = filtered)
                val next = if (newState != prev) newState else prev
                // compareAndSet fails if another update replaced the state after it was read, so
                // the loop rereads it and filters again.
                if (currentState.compareAndSet(prev, next)) break
            }
        }
    }
}
