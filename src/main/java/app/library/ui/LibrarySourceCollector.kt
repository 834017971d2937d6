package app.library.ui

import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class LibrarySourceCollector(
    private val viewModel: LibraryViewModel,
    private val sourceIndex: Int,
    private val mode: LibrarySourceMode,
    private val key: String,
    private val target: LibraryTarget
) : FlowCollector<List<String>?> {
    override suspend fun emit(value: List<String>?) {
        // Results from a source that is no longer the current one are dropped.
        if (viewModel.playerSettingsDataStore.flow.value != sourceIndex) return
        // If mode, key or target changed since collection started, the state is returned
        // unchanged, so a late result never overwrites a newer query.
        viewModel.uiState.update { current ->
            if (current.mode == mode && current.key == key && current.target == target) {
                // Ids map to their position, e.g. ["a", "b"] gives {a=0, b=1}; a repeated id keeps
                // its last position. A null list clears libraryRows.
                val libraryRows = value?.let { ids ->
                    LibraryRowMap(mode, key, target, ids.withIndex().associate { (index, libraryId) -> libraryId to index })
                }
                viewModel.copyState(current.copy(libraryRows = libraryRows))
            } else {
                current
            }
        }
    }
}
