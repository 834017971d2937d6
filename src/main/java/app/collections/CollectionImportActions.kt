/*
 * Handles the collection import dialog's actions by updating viewModel.state in place. Open and
 * dismiss reset the same fields to the same defaults, file mode with empty text, URL and file, and
 * differ only in showImportDialog. The paste and file actions parse on the calling thread and
 * report problems through importError. Only a non-empty parse result starts a coroutine in
 * viewModelScope. The URL action does no parsing: it sets isLoading and hands the trimmed URL to
 * fetchCollectionsFromUrl.
 */
package app.collections

import androidx.lifecycle.viewModelScope
import com.manitux.nuviotv.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun onCollectionPasteImport(viewModel: CollectionImportViewModel) {
    val state = viewModel.state
    // Trimming first means whitespace-only input, such as "  \n", gets the JSON-required error
    // instead of a parse attempt.
    val json = state.value.importText.trim()
    if (json.isBlank()) {
        state.update {
            it.copy(importError = viewModel.context.getString(R.string.collections_import_paste_json_required))
        }
    } else {
        // Malformed JSON and valid JSON with no collections both come back as an empty list, so
        // both show the same message.
        val collections = viewModel.collectionsStore.parseCollections(json)
        if (collections.isEmpty()) {
            state.update {
                it.copy(importError = viewModel.context.getString(R.string.collections_import_invalid_or_empty))
            }
        } else {
            viewModel.viewModelScope.launch {
                viewModel.importPasted(collections)
            }
        }
    }
}

internal fun onCollectionImportDismiss(viewModel: CollectionImportViewModel) {
    viewModel.state.update {
        it.copy(
            showImportDialog = false,
            importText = "",
            importError = null,
            importMode = ImportMode.FILE,
            importUrl = "",
            fileName = null,
            fileContent = null,
            isLoading = false,
        )
    }
}

internal fun onCollectionFetchUrlGo(viewModel: CollectionImportViewModel) {
    val state = viewModel.state
    val url = state.value.importUrl.trim()
    if (url.isBlank()) {
        state.update {
            it.copy(importError = viewModel.context.getString(R.string.web_import_enter_url))
        }
    } else {
        // The old error is cleared and loading is shown before the coroutine starts, so the dialog
        // shows progress while the fetch runs.
        state.update { it.copy(importError = null, isLoading = true) }
        viewModel.viewModelScope.launch {
            viewModel.fetchCollectionsFromUrl(url)
        }
    }
}

internal fun onCollectionJsonPreview(viewModel: CollectionImportViewModel) {
    // The text is passed even when blank, since previewing has no empty-input check.
    viewModel.previewJson(viewModel.state.value.importText.trim())
}

internal fun onCollectionFileImport(viewModel: CollectionImportViewModel) {
    val state = viewModel.state
    // Falls back to the pasted text when no file content is present.
    val data = state.value.fileContent ?: state.value.importText.trim()
    // The fallback applies only when fileContent is null. An empty file ("") still gives the
    // no-data error, even if text was pasted.
    if (data.isBlank()) {
        state.update {
            it.copy(importError = viewModel.context.getString(R.string.collections_import_no_data))
        }
    } else {
        val collections = viewModel.collectionsStore.parseCollections(data)
        if (collections.isEmpty()) {
            state.update {
                it.copy(importError = viewModel.context.getString(R.string.collections_import_invalid_or_empty))
            }
        } else {
            viewModel.viewModelScope.launch {
                viewModel.importFromFile(collections)
            }
        }
    }
}

internal fun onCollectionImportOpen(viewModel: CollectionImportViewModel) {
    viewModel.state.update {
        it.copy(
            showImportDialog = true,
            importText = "",
            importError = null,
            importMode = ImportMode.FILE,
            importUrl = "",
            fileName = null,
            fileContent = null,
            isLoading = false,
        )
    }
}
