package app.collections

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.home2.stringResource
import collectioneditor.ReconcileContinuation
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TraktCollectionSource
import com.sysalin.tv.domain.model.catalogTypesMatch
import kotlinx.coroutines.flow.update

/** The TMDB builder's mode labels, by CollectionMode ordinal. */
private val modeLabels = intArrayOf(
    R.string.collections_editor_tmdb_mode_presets, R.string.collections_editor_tmdb_mode_public_list,
    R.string.collections_editor_tmdb_mode_production, R.string.collections_editor_tmdb_mode_network,
    R.string.collections_editor_tmdb_collection, R.string.collections_editor_tmdb_mode_person,
    R.string.collections_editor_tmdb_mode_director, R.string.collections_editor_tmdb_mode_custom,
)

/**
 * The collections ("collections" route), in its plainest form until the editor's own composables
 * (the SelectableChip screens ...) are in the build: the
 * profile's collections and a new one; the edited collection's title and folders (collectionEditorItems); the edited
 * folder's title, cover, images, tile shape (CollectionEditorSections) and sources (CollectionFolderSlots, CollectionSourceRow: moved up,
 * edited in their builder, moved to another folder or removed), with the source picker (the installed
 * addons' catalogs) and the TMDB (with its sort orders, SortOptionsContent) and Trakt builders. The editor's own actions (CollectionEditorCallback,
 * ReconcileContinuation) do the work.
 */
fun collectionsScreen(viewModel: CollectionEditorViewModel, composer: Any?, changed: Int) {
    val saved = viewModel.collections.collectAsState().value
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    Button(onClick = { viewModel.edit(null) }) { Text(stringResource(R.string.collections_new)) }
    for (collection in saved) Button(onClick = { viewModel.edit(collection) }) { Text(collection.title) }
    Text(stringResource(R.string.collections_editor_edit_collection))
    LazyColumn { collectionEditorItems(uiState, viewModel, mapOf("add_folder" to FocusRequester()), {}) }
    for (folder in state.folders) {
        Button(onClick = { viewModel.uiState.update { it.copy(editingFolder = folder, showFolderEditor = true) } }) { Text(folder.title) }
    }
    val folder = state.editingFolder ?: return
    val pendingFocus = remember { mutableStateOf<Int?>(null) }
    OutlinedTextField(folder.title, ReconcileContinuation(viewModel, 22))
    // The folder's cover, images and tile shape, its emoji, then its sources' header with their count.
    LazyColumn {
        item { CollectionEditorSections(0, folder, viewModel)(this) }
        item { CollectionEditorSections(1, folder, viewModel)(this) }
        item { CollectionEditorSections(viewModel, folder)(this) }
    }
    if (state.showEmojiPicker) OutlinedTextField(folder.coverEmoji.orEmpty(), ReconcileContinuation(viewModel, 9))
    CollectionFolderSlots(0, folder).invoke(Unit, currentComposer, 0)
    folder.sources.forEachIndexed { index, source ->
        val addonSource = source as? AddonCatalogCollectionSource
        val catalog = addonSource?.let { added ->
            state.availableCatalogs.firstOrNull { it.addonId == added.addonId && catalogTypesMatch(it.type, added.type) && it.catalogId == added.catalogId }
        }
        CollectionSourceRow(
            catalog, source as? TmdbCollectionSource, source as? TraktCollectionSource, null, addonSource,
            addonSource != null && catalog == null, state, state.title, false, "", viewModel, index, FocusRequester(), folder, pendingFocus,
        )
    }
    // The folder choice of a source: the collection's other folders.
    if (state.folderPickerSourceIndex != null) {
        for (target in state.folders.filter { it.id != folder.id }) Button(onClick = { viewModel.moveSourceToFolder(target) }) { Text(target.title) }
    }
    Button(onClick = CollectionEditorCallback(viewModel, 20)) { Text(stringResource(R.string.collections_editor_add_source)) }
    if (state.showSourcePicker) {
        for (catalog in state.availableCatalogs) {
            Button(onClick = { ReconcileContinuation(viewModel, 7).invoke(catalog) }) {
                Text(CollectionEditorViewModel.catalogSourceTitle(catalog, null))
                Text(catalog.addonName)
            }
        }
        Button(onClick = CollectionEditorCallback(viewModel, 21)) { Text(stringResource(R.string.collections_editor_add_tmdb_source)) }
        Button(onClick = CollectionEditorCallback(viewModel, 22)) { Text(stringResource(R.string.collections_editor_add_trakt_source)) }
    }
    if (state.showTmdbBuilder) {
        for (mode in CollectionMode.values()) {
            Button(onClick = { ReconcileContinuation(viewModel, 12).invoke(mode) }) { Text(stringResource(modeLabels[mode.ordinal])) }
        }
        OutlinedTextField(state.tmdbInput, ReconcileContinuation(viewModel, 14))
        // A list or a collection (modes 1 and 4) can keep its own order.
        val keepsOrder = state.tmdbMode == CollectionMode.PUBLIC_LIST || state.tmdbMode == CollectionMode.COLLECTION
        SortOptionsContent(keepsOrder, true, state.tmdbMediaType, false, state.tmdbSortBy) { ReconcileContinuation(viewModel, 10).invoke(it) }
        Button(onClick = CollectionEditorCallback(viewModel, 23)) { Text(stringResource(R.string.collections_editor_save_source)) }
        state.tmdbError?.let { Text(it) }
    }
    if (state.showTraktBuilder) {
        for (list in state.traktResults) Button(onClick = { ReconcileContinuation(viewModel, 8).invoke(list) }) { Text(list.title) }
        OutlinedTextField(state.traktInput, ReconcileContinuation(viewModel, 0))
        Button(onClick = CollectionEditorCallback(viewModel, 4)) { Text(stringResource(R.string.collections_editor_trakt_list)) }
        state.traktError?.let { Text(it) }
    }
    Button(onClick = CollectionEditorCallback(viewModel, 13)) { Text(stringResource(R.string.collections_editor_done)) }
}
