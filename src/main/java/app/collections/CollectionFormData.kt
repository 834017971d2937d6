package app.collections

import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.CollectionsStore
import com.sysalin.tv.domain.model.Collection
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The collections' management: importing the file that the export wrote to Downloads
 * (sysalin-collections.json) (CollectionImportLambda, CollectionsFileReader).
 */
class CollectionFormData(val context: Context, val collectionsStore: CollectionsStore) : ViewModel() {
    val state = MutableStateFlow(
        CollectionManagementUiState(
            emptyList(), false, false, "", null, importMode = ImportMode.FILE, importUrl = "",
            validationResult = null, validatedJson = null, isLoadingImport = false,
        ),
    )
    val changeNotifier = ChangeNotifier()

    /**
     * Adds the collections that [text] holds to the profile's (MergeCollectionsLambda: one whose id
     * is known replaces it in its place, the others are appended). Text that holds none leaves the error.
     */
    fun parseImport(text: String) {
        val incoming = collectionsStore.parseCollections(text)
        if (incoming.isEmpty()) {
            state.update { it.copy(importError = context.getString(R.string.collections_import_invalid_or_empty)) }
            return
        }
        viewModelScope.launch { MergeCollectionsLambda(1, incoming, this@CollectionFormData)(this) }
    }

    /** Imports the collections of a pasted text (MergeCollectionsLambda 1: the dialog's text and error are cleared). */
    suspend fun importPasted(collections: List<Collection>) = coroutineScope { MergeCollectionsLambda(1, collections, this@CollectionFormData)(this) }

    /** Imports the collections of a file (MergeCollectionsLambda 0: the whole dialog is reset). */
    suspend fun importFromFile(collections: List<Collection>) = coroutineScope { MergeCollectionsLambda(0, collections, this@CollectionFormData)(this) }

    /** Fetches [url] and imports the collections that it holds (FetchCollectionUrlLambda). */
    suspend fun fetchCollectionsFromUrl(url: String) = coroutineScope { FetchCollectionUrlLambda(url, this@CollectionFormData)(this) }

    /** Shows which collections [text] holds before they are imported; text that holds none shows the error. */
    fun previewJson(text: String) {
        val preview = collectionsStore.parseCollections(text)
        state.update {
            if (preview.isEmpty()) it.copy(importPreview = null, importError = context.getString(R.string.collections_import_invalid_or_empty))
            else it.copy(importPreview = preview, validatedJson = text, importError = null)
        }
    }

    init {
        // The profile's collections, which an import merges into.
        viewModelScope.launch { collectionsStore.collections.collect { saved -> state.update { it.copy(collections = saved) } } }
    }

    /** Counts each change of the stored collections, for whoever shows them. */
    class ChangeNotifier {
        val version = MutableStateFlow(0)

        fun notifyChanged() = version.update { it + 1 }
    }

    companion object {
        /**
         * A managed collection's row (app.ui.settings.CollectionsLayoutLambda kind 2), drawn by the first commit's
         * app.home.CollectionContentLambda case 3: move up and down (off when first or last), edit (which takes
         * [focusRequester]) and delete ([onDelete] marks the collection for the screen's delete confirmation).
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun render(collection: Collection, isFirst: Boolean, isLast: Boolean, focusRequester: c2.a0_2, onEdit: () -> Unit, onDelete: () -> Unit,
                   onMoveUp: () -> Unit, onMoveDown: () -> Unit, composer: Any?, changed: Int) =
            app.home.CollectionContentLambda(collection, isFirst, onMoveUp, isLast, onMoveDown, focusRequester, onEdit, onDelete)(null)

        /** The exported file's text from the Downloads collection, or null when there is none. */
        @JvmStatic
        fun readCollectionsFromMediaStore(viewModel: CollectionFormData, context: Context): String? {
            val resolver = context.contentResolver
            val downloads = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            val id = resolver.query(
                downloads, arrayOf(MediaStore.MediaColumns._ID), "${MediaStore.MediaColumns.DISPLAY_NAME} = ?",
                arrayOf("sysalin-collections.json"), null,
            )?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return null
            val uri = android.content.ContentUris.withAppendedId(downloads, id)
            return resolver.openInputStream(uri)?.use { it.readBytes().toString(Charsets.UTF_8) }
        }
    }
}

/** The collections' management view model under the name that the row actions and the file reader use. */
typealias AlignmentOutcome = CollectionFormData

/** The same, under the name that the import dialog's actions use (CollectionImportActions). */
typealias CollectionImportViewModel = CollectionFormData

/** The same, under the name that the management list's rows use (app.ui.settings.CollectionsLayoutLambda kind 2). */
typealias CollectionManagementViewModel = CollectionFormData

/** A managed collection's move up (0) or down (1), under the name that the management list's rows use. */
typealias MoveCollectionAction = RowActions
