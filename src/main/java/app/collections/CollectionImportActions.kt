package app.collections

import androidx.lifecycle.viewModelScope
import com.manitux.nuviotv.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Blank text and text that parses to no collections only set a message; the import runs only when
 * at least one collection was parsed.
 */
internal fun onCollectionPasteImport(viewModel: CollectionImportViewModel) {
    val state = viewModel.uiState
    val json = state.value.jsonText.trim()
    if (json.isBlank()) {
        state.update {
            it.copy(message = viewModel.context.getString(R.string.collections_import_paste_json_required))
        }
    } else {
        val collections = viewModel.importer.parseCollections(json)
        if (collections.isEmpty()) {
            state.update {
                it.copy(message = viewModel.context.getString(R.string.collections_import_invalid_or_empty))
            }
        } else {
            // Launched in viewModelScope, so the import is cancelled with the view model rather
            // than with the composition.
            viewModel.viewModelScope.launch {
                viewModel.importPasted(collections)
            }
        }
    }
}

/**
 * Resets every dialog field the same way onCollectionImportOpen does, so a reopened dialog never
 * shows earlier input.
 */
internal fun onCollectionImportDismiss(viewModel: CollectionImportViewModel) {
    viewModel.uiState.update {
        it.copy(
            isImportDialogVisible = false,
            jsonText = "",
            message = null,
            source = CollectionImportSource.FILE,
            url = "",
            fileName = null,
            fileContent = null,
            isLoading = false,
        )
    }
}

internal fun onCollectionFetchUrlGo(viewModel: CollectionImportViewModel) {
    val state = viewModel.uiState
    val url = state.value.url.trim()
    if (url.isBlank()) {
        state.update {
            it.copy(message = viewModel.context.getString(R.string.web_import_enter_url))
        }
    } else {
        // The message is cleared and loading is set before the fetch starts, so the UI shows
        // loading at once.
        state.update { it.copy(message = null, isLoading = true) }
        viewModel.viewModelScope.launch {
            viewModel.fetchCollectionsFromUrl(url)
        }
    }
}

internal fun onCollectionJsonPreview(viewModel: CollectionImportViewModel) {
    viewModel.previewJson(viewModel.uiState.value.jsonText.trim())
}

internal fun onCollectionFileImport(viewModel: CollectionImportViewModel) {
    val state = viewModel.uiState
    // Falls back to the pasted text when no file content is present.
    val data = state.value.fileContent ?: state.value.jsonText.trim()
    if (data.isBlank()) {
        state.update {
            it.copy(message = viewModel.context.getString(R.string.collections_import_no_data))
        }
    } else {
        val collections = viewModel.importer.parseCollections(data)
        if (collections.isEmpty()) {
            state.update {
                it.copy(message = viewModel.context.getString(R.string.collections_import_invalid_or_empty))
            }
        } else {
            viewModel.viewModelScope.launch {
                viewModel.importFromFile(collections)
            }
        }
    }
}

internal fun onCollectionImportOpen(viewModel: CollectionImportViewModel) {
    viewModel.uiState.update {
        it.copy(
            isImportDialogVisible = true,
            jsonText = "",
            message = null,
            source = CollectionImportSource.FILE,
            url = "",
            fileName = null,
            fileContent = null,
            isLoading = false,
        )
    }
}
