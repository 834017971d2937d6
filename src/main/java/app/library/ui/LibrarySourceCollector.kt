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
        // Results asked for a profile that is no longer the active one are dropped.
        if (viewModel.profileManager.activeProfileId.value != sourceIndex) return
        // If mode, key or target changed since collection started, the state is returned
        // unchanged, so a late result never overwrites a newer query.
        viewModel.uiState.update { current ->
            if (current.sourceMode == mode && current.activeListKey == key && current.sortOption == target) {
                // Ids map to their position, e.g. ["a", "b"] gives {a=0, b=1}; a repeated id keeps
                // its last position. A null list clears sortSnapshot.
                val sortSnapshot = value?.let { ids ->
                    LibraryProviderOrder(mode, key, target, ids.withIndex().associateTo(LinkedHashMap()) { (index, libraryId) -> libraryId to index })
                }
                viewModel.applyFilters(current.copy(sortSnapshot = sortSnapshot))
            } else {
                current
            }
        }
    }
}
