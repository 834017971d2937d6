package app.profile.ui

import app.ui.FlagCollectorLambda
import app.ui.LatestStateCollector
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects, with collectLatest, the view model's selection state for [section] 0
 * and its background picker flag for any other section.
 */
class SelectionCollector(
    private val viewModel: CacheController,
    private val section: Int,
) {
    suspend fun run() {
        when (section) {
            // collectLatest cancels an unfinished handler when a newer value arrives, so only the
            // newest value is fully handled.
            0 -> viewModel.selectionState.collectLatest { state -> LatestStateCollector(viewModel, null).invoke(state) }
            else -> viewModel.isBackgroundPickerActive.collectLatest { result -> FlagCollectorLambda(viewModel, 2).invoke(result) }
        }
        // Neither flow completes, so reaching this line is treated as an error.
        throw IllegalStateException("SharedFlow never completes, this call should never return.")
    }
}
