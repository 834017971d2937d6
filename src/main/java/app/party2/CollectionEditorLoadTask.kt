package app.party2

import app.collections.CollectionEditorViewModel
import app.ui.settings.CoroutineTask
import com.manitux.nuviotv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Finds the Trakt lists that the collection editor's input names (kind 8): the user's lists whose
 * name holds it, or whose id a list URL or id gives. With none, the builder shows an error.
 */
class CollectionEditorLoadTask(
    val kind: Int,
    val viewModel: CollectionEditorViewModel,
    val input: String,
    val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState.update { it.copy(traktLoading = true, traktError = null) }
        val id = CoroutineTask.traktListId(input)
        val found = CoroutineTask.userLists(viewModel.libraryRepository).filter { it.title.contains(input, ignoreCase = true) || it.listId == id }
        viewModel.uiState.update {
            it.copy(
                traktResults = found,
                traktLoading = false,
                traktError = if (found.isEmpty()) viewModel.getString(R.string.collections_editor_error_load_trakt_list) else null,
            )
        }
    }
}
