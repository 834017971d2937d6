/*
 * Routes one picker selection into the library view model, with the constructor's branch number
 * choosing which part of the UI state the item sets. Branches 0 and 1 set the cloud provider key
 * or cloud type and rebuild the cloud filters. Branches 2 and 3 set the list key or type tab,
 * reapply filters and then start a load in the view model's scope. Branch 4 hands the option to
 * setSortOption, and the rest set year, genre or quick filter before reapplying filters. Every
 * branch casts the item first, so an item of the wrong type throws ClassCastException before any
 * state changes.
 */
package app.library.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.cloud.FilterItem
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Shared callback for the library screen's filter, tab, sort and genre pickers.
 * Each branch updates the view model's UI state and then clears [loadingState].
 */
 class FilterActionHandler(
    private val branch: Int,
    val viewModel: LibraryViewModel,
    private val loadingState: MutableState<Any?>
) : Function1<Any?, Any?> {

    /** The form that app/ui/UiContentLambda kind 1 builds under the name library.LibraryAction: its kind last. */
    constructor(viewModel: LibraryViewModel, loadingState: MutableState<Any?>, branch: Int) : this(branch, viewModel, loadingState)

    override fun invoke(item: Any?): Any? {
        when (branch) {
            0 -> {
                val catalog = item as String
                // MutableStateFlow.update retries its lambda when another writer changes the state
                // first, so buildCloudFilters may run more than once for one selection and should
                // not have side effects.
                viewModel.uiState.update { state ->
                    viewModel.buildCloudFilters(state.copy(selectedCloudProviderKey = catalog))
                }
                loadingState.value = null
            }
            1 -> {
                val opt = item as FilterItem
                viewModel.uiState.update { state ->
                    viewModel.buildCloudFilters(state.copy(selectedCloudType = opt))
                }
                loadingState.value = null
            }
            2 -> {
                val normalized = item as String
                viewModel.uiState.update { state ->
                    viewModel.applyFilters(state.copy(activeListKey = normalized, selectedListTabKey = normalized))
                }
                // The state is updated before this launch, so the load starts after the new key is
                // in place. It runs asynchronously and does not wait.
                viewModel.viewModelScope.launch { viewModel.loadItems(normalized) }
                // loadingState is cleared right away, not when loadItems finishes.
                loadingState.value = null
            }
            3 -> {
                val tab = item as LibraryTypeTab
                viewModel.uiState.update { state -> viewModel.applyFilters(state.copy(selectedTypeTab = tab)) }
                viewModel.viewModelScope.launch { viewModel.loadTypeTab(tab) }
                loadingState.value = null
            }
            4 -> {
                val opt = item as LibrarySortOption
                viewModel.setSortOption(opt)
                loadingState.value = null
            }
            5 -> {
                val str = item as String
                viewModel.uiState.update { state ->
                    viewModel.applyFilters(state.copy(selectedYearKey = str))
                }
                loadingState.value = null
            }
            6 -> {
                val q = item as String
                viewModel.uiState.update { state -> viewModel.applyFilters(state.copy(selectedGenreKey = q)) }
                loadingState.value = null
            }
            else -> {
                val item = item as FilterSpec
                viewModel.uiState.update { state ->
                    viewModel.applyFilters(state.copy(quickFilter = item))
                }
                loadingState.value = null
            }
        }
        // Always returns Unit, as the Function1<Any?, Any?> signature requires a value.
        return Unit
    }
}
