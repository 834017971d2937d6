package app.collections

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.material3.OutlinedTextField
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.home2.stringResource
import app.library.ui.TmdbCollectionPickAction
import collectioneditor.ReconcileContinuation
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.catalogTypesMatch
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import kotlinx.coroutines.flow.update

/**
 * The collection editor's composables (in their plainest form), each ending its restart group with
 * the restart block that composes it again (CollectionNavContent, CollectionListContent ...).
 */
object PosterShapeMap2 {
    /** The TMDB builder's mode labels, by CollectionMode ordinal. */
    internal val modeLabels = intArrayOf(
        R.string.collections_editor_tmdb_mode_presets, R.string.collections_editor_tmdb_mode_public_list,
        R.string.collections_editor_tmdb_mode_production, R.string.collections_editor_tmdb_mode_network,
        R.string.collections_editor_tmdb_collection, R.string.collections_editor_tmdb_mode_person,
        R.string.collections_editor_tmdb_mode_director, R.string.collections_editor_tmdb_mode_custom,
    )

    /**
     * The edited collection: its list (app.ui.LazyScreenLambda kind 11: heading, title and save, options, folders, add folder);
     * the edited folder's list (app.ui.LazyScreenLambda kind 9: title, cover, tile shape, actions, sources), with the source picker
     * and the TMDB and Trakt builders.
     */
    @JvmStatic
    fun renderNav(viewModel: CollectionEditorViewModel, state: CollectionEditorState, composer: Any?, changed: Int) {
        (composer as Composer).f0(-1)
        val uiState = viewModel.uiState.collectAsState()
        // The collection's list: the first commit's app.ui.LazyScreenLambda kind 11 (heading, title and save, its options,
        // the folders with their count, add folder); each folder row and the add-folder button take a focus requester.
        val focusRequesters = remember { mutableMapOf<String, c2.a0_2>("add_folder" to c2.a0_2()) }
        state.folders.forEach { focusRequesters.getOrPut(it.id) { c2.a0_2() } }
        val focusedFolder = remember { mutableStateOf<Any?>(null) }
        val selectedFolder = remember { mutableStateOf<Any?>(null) }
        // A save (onSaved) leaves the collections for the screen they were opened from.
        val navController = app.ui.content.SidebarContent.LocalNavController.current
        // The sections fold through the first commit's CollectionStateAction (1 folders, 2 sources, 3 details); folded folders leave their rows out.
        Button(onClick = { CollectionStateAction(1, uiState as h1.k1_2<Any?>, viewModel)() }) { Text(stringResource(R.string.collections_editor_folders)) }
        LazyColumn {
            val list = this
            val scope = if (state.isFoldersExpanded) list else object : g0.h_2 by list { override fun q(count: Int, key: Function1<*, *>?, contentType: Function1<*, *>?, content: Any) = Unit }
            app.ui.LazyScreenLambda(uiState as app.state.k1_2<*>, viewModel, { navController?.popBackStack() }, focusRequesters, focusedFolder, selectedFolder, 11).invoke(scope)
        }
        // A folder's delete (its row's onSelect) asks first: the first commit's app.home.UiLambda kind 25 (cancel; delete takes the folder out),
        // whose cancel takes the focus once shown (RepeatedAction variant 1).
        (selectedFolder.value as CollectionFolder?)?.let { folder ->
            val cancelFocus = remember { c2.a0_2() }
            androidx.compose.runtime.LaunchedEffect(folder) { RepeatedAction(1, cancelFocus, selectedFolder as h1.k1_2<*>)(this) }
            app.home.UiLambda(25, cancelFocus, viewModel, selectedFolder, folder)(null, currentComposer, 0)
        }
        // A saved collection's delete asks first (CollectionEditorCallback 18); the confirmation deletes it, cancel is kind 2.
        if (!state.isNew) Button(onClick = CollectionEditorCallback(viewModel, 18)) { CollectionEditorLambda(12)(currentComposer, 0) }
        if (state.showDeleteConfirmation) {
            // Back dismisses it too: the first commit's CollectionEditorCallback 5.
            BackHandler(onBack = CollectionEditorCallback(viewModel, 5))
            Button(onClick = { state.collectionId?.let(viewModel::deleteCollection) }) { CollectionEditorLambda(24)(currentComposer, 0) }
            Button(onClick = CollectionEditorCallback(viewModel, 2)) { CollectionEditorLambda(11)(currentComposer, 0) }
        }
        state.editingFolder?.let { editFolder(viewModel, state, it, uiState as h1.k1_2<Any?>) }
        composer.u().d = CollectionNavContent(viewModel, state, changed, 0)
    }

    private fun editFolder(viewModel: CollectionEditorViewModel, state: CollectionEditorState, folder: CollectionFolder, uiState: h1.k1_2<Any?>) {
        val pendingFocus = remember { mutableStateOf<Int?>(null) }
        // Back closes the folder, and each sub-screen below (the source picker, the TMDB and Trakt builders) before it: the
        // first commit's second close of each (CollectionEditorCallback 1, 6, 8, 11).
        BackHandler(onBack = CollectionEditorCallback(viewModel, 1))
        // Whether home's card shows the folder's title: the first commit's CollectionFolderSlots 1 (its text and switch); a click flips it.
        androidx.tv.material3.Card(onClick = { viewModel.uiState.update { it.copy(editingFolder = it.editingFolder?.let { f -> f.copy(hideTitle = !f.hideTitle) }) } }) {
            CollectionFolderSlots(1, folder).invoke(this, currentComposer, 0)
        }
        // The folder's details (its cover) and its sources fold (CollectionStateAction 3 and 2).
        Button(onClick = { CollectionStateAction(3, uiState, viewModel)() }) { Text(stringResource(R.string.collections_editor_details)) }
        Button(onClick = { CollectionStateAction(2, uiState, viewModel)() }) { Text(stringResource(R.string.collections_editor_sources)) }
        // The folder's list: the first commit's app.ui.LazyScreenLambda kind 9 (its title field, cover, tile shape and actions, the
        // sources' header with their count, a row per source (app.ui.CollectionContentLambda kind 4), add source and done);
        // folded details leave the cover out, folded sources their rows.
        val titleFocus = remember { c2.a0_2() }
        val sourceFocus = remember { mutableMapOf<String, Any?>() }
        LazyColumn {
            val list = this
            val scope = object : g0.h_2 by list {
                override fun addItem(key: Any?, content: Any) {
                    if (state.isDetailsExpanded || ((content as? r1.s_2)?.block as? CollectionEditorSections)?.section != 0) list.addItem(key, content)
                }

                override fun q(count: Int, key: Function1<*, *>?, contentType: Function1<*, *>?, content: Any) {
                    if (state.isSourcesExpanded) list.q(count, key, contentType, content)
                }
            }
            app.ui.LazyScreenLambda(folder, viewModel, titleFocus, sourceFocus, state, pendingFocus as app.state.k1_2<*>).invoke(scope)
        }
        if (state.showEmojiPicker) OutlinedTextField(folder.coverEmoji.orEmpty(), ReconcileContinuation(viewModel, 9))
        // The folder choice of a source: the collection's other folders.
        if (state.folderPickerSourceIndex != null) {
            for (target in state.folders.filter { it.id != folder.id }) Button(onClick = { viewModel.moveSourceToFolder(target) }) { Text(target.title) }
        }
        // A source's genre filter (its row's edit button): its catalog's genres; the one picked filters the source, which takes
        // its name (app.home3.CatalogRowCallbacks kind 6).
        state.genreFilterSourceIndex?.let { index ->
            val source = folder.sources.getOrNull(index) as? AddonCatalogCollectionSource
            val catalog = state.availableCatalogs.firstOrNull { source != null && it.addonId == source.addonId && catalogTypesMatch(it.type, source.type) && it.catalogId == source.catalogId }
            for (genre in catalog?.genres.orEmpty()) Button(onClick = {
                viewModel.uiState.update { it.copy(editingFolder = it.editingFolder?.let { f -> f.copy(sources = f.sources.toMutableList().also { all -> all[index] = source!!.copy(genre = genre) }) }) }
                app.home3.CatalogRowCallbacks(viewModel, index, 6)(genre)
            }) { Text(genre) }
        }
        if (state.showSourcePicker) {
            BackHandler(onBack = CollectionEditorCallback(viewModel, 6))
            state.loadError?.let { Text(it) }
            // Each catalog's card: the first commit's ui2.ComposeContentLambda2 (its last branch), tinted once the folder has it; a pick
            // adds or removes it (ReconcileContinuation 7).
            val catalogRows = ui2.ComposeContentLambda2(state.availableCatalogs, folder.sources, ReconcileContinuation(viewModel, 7), 4)
            LazyColumn { q(state.availableCatalogs.size, null, null, catalogRows) }
            // Their add icon and label: the first commit's CollectionEditorLambda 3 (TMDB) and 4 (Trakt).
            Button(onClick = CollectionEditorCallback(viewModel, 21)) { CollectionEditorLambda(3)(currentComposer, 0) }
            Button(onClick = CollectionEditorCallback(viewModel, 22)) { CollectionEditorLambda(4)(currentComposer, 0) }
            // Its back: the first commit's CollectionEditorLambda 7.
            Button(onClick = CollectionEditorCallback(viewModel, 7)) { CollectionEditorLambda(7)(currentComposer, 0) }
        }
        if (state.showTmdbBuilder) {
            BackHandler(onBack = CollectionEditorCallback(viewModel, 8))
            // The builder: the first commit's renderSection (restarted by CollectionSectionContent), with the builder's setters
            // (ReconcileContinuation 6, 10-15), the company and collection searches (CollectionEditorCallback 15, 17), a collection
            // found picked (added at once through TmdbCollectionPickAction) and a company found picked (giving the source its id and
            // name), the add (23), the discover add (24) and its back (9).
            val pick = { index: Int -> state.rowsList.getOrNull(index)?.let { TmdbCollectionPickAction(ReconcileContinuation(viewModel, 21), it.name.orEmpty(), it, state)() }; Unit }
            val pickCompany = { index: Int ->
                state.productionRows.getOrNull(index)?.let { company ->
                    viewModel.uiState.update { it.copy(tmdbInput = company.id.toString(), tmdbTitle = company.name.orEmpty()) }
                }
                Unit
            }
            renderSection(state, emptyList(), state.editingSourceIndex != null, ReconcileContinuation(viewModel, 6), ReconcileContinuation(viewModel, 10),
                ReconcileContinuation(viewModel, 11), ReconcileContinuation(viewModel, 12), ReconcileContinuation(viewModel, 13),
                ReconcileContinuation(viewModel, 14), ReconcileContinuation(viewModel, 15), CollectionEditorCallback(viewModel, 15),
                CollectionEditorCallback(viewModel, 17), pick, pickCompany, CollectionEditorCallback(viewModel, 23),
                CollectionEditorCallback(viewModel, 24), CollectionEditorCallback(viewModel, 9), currentComposer, 0)
        }
        if (state.showTraktBuilder) {
            BackHandler(onBack = CollectionEditorCallback(viewModel, 11))
            // The builder: the first commit's SelectableChip.ChipGroup (restarted by app.party.SwitchableLambda kind 1), with the
            // builder's callbacks (ReconcileContinuation 0-5, CollectionEditorCallback 3 and 4, ReconcileContinuation 8) and its back
            // (CollectionEditorCallback 12, shown as CollectionEditorLambda 8); enabled while no lookup runs.
            SelectableChip.ChipGroup(state, !state.traktLoading, ReconcileContinuation(viewModel, 0), ReconcileContinuation(viewModel, 1),
                ReconcileContinuation(viewModel, 2), ReconcileContinuation(viewModel, 3), ReconcileContinuation(viewModel, 4),
                ReconcileContinuation(viewModel, 5), CollectionEditorCallback(viewModel, 3), CollectionEditorCallback(viewModel, 4),
                ReconcileContinuation(viewModel, 8), CollectionEditorCallback(viewModel, 12), currentComposer, 0)
        }
        // The folder's cancel: the first commit's CollectionEditorLambda 2.
        Button(onClick = CollectionEditorCallback(viewModel, 10)) { CollectionEditorLambda(2)(currentComposer, 0) }
    }

    /** The collection's folders, each opening its detail (the folder editor). */
    @JvmStatic
    fun renderList(
        state: CollectionEditorState, onNavigateToDetail: (CollectionFolder) -> Unit, onRemoveItem: (Any?) -> Unit, onMoveUp: (Any?) -> Unit,
        onMoveDown: (Any?) -> Unit, onMoveToFolder: (Any?) -> Unit, onAddFolder: () -> Unit, onSave: () -> Unit, title: String,
        isOwnList: Boolean, initialized: Boolean, isSaving: Boolean, isLoading: Boolean, composer: Any?, changed: Int, changed1: Int, defaults: Int,
    ) {
        (composer as Composer).f0(-2)
        for (folder in state.folders) Button(onClick = { onNavigateToDetail(folder) }) { Text(folder.title) }
        composer.u().d = CollectionListContent(state, onNavigateToDetail, onRemoveItem, onMoveUp, onMoveDown, onMoveToFolder, onAddFolder, onSave,
            title, isOwnList, initialized, isSaving, isLoading, changed, changed1, defaults)
    }

    /** A chip among choices (CollectionTypeChooser's media types): SelectableChip. */
    @JvmStatic
    fun renderChip(text: String, selected: Boolean, compact: Boolean, onClick: () -> Unit, composer: Any?, changed: Int) =
        SelectableChip(text, selected, compact, onClick)

    /** A button with a title and a subtitle; a click hands on the title. */
    @JvmStatic
    fun renderButton(changed: Int, composer: Any?, title: String, subtitle: String?, contentDescription: String?, testTag: String?, onClick: (String) -> Unit) {
        (composer as Composer).f0(-3)
        Button(onClick = { onClick(title) }) {
            Text(title)
            subtitle?.let { Text(it) }
        }
        composer.u().d = CollectionButtonContent(title, subtitle, contentDescription, testTag, onClick, changed)
    }

    /** renderButton's other form, restarted by the other constructor of its block. */
    @JvmStatic
    fun renderButtonAlt(changed: Int, composer: Any?, title: String, subtitle: String?, contentDescription: String?, testTag: String?, onClick: (String) -> Unit) {
        (composer as Composer).f0(-4)
        Button(onClick = { onClick(title) }) {
            Text(title)
            subtitle?.let { Text(it) }
        }
        composer.u().d = CollectionButtonContent(title, subtitle, onClick, contentDescription, testTag, changed)
    }

    /** One entry of the editor: its title (and media type), a click handing on the title; loading shows nothing more. */
    @JvmStatic
    fun renderItem(
        mediaType: TmdbCollectionMediaType, isSaving: Boolean, title: String, onClick: (String) -> Unit, onLongClick: (String) -> Unit,
        onMoveUp: (String) -> Unit, canMoveUp: Boolean, canMoveDown: Boolean, canMoveToFolder: Boolean, isLoading: Boolean,
        composer: Any?, changed: Int, changed1: Int,
    ) {
        (composer as Composer).f0(-5)
        Button(onClick = { if (!isSaving) onClick(title) }) { Text(title) }
        if (canMoveUp) Button(onClick = { onMoveUp(title) }) { Text(stringResource(R.string.cd_move_up)) }
        composer.u().d = CollectionItemContent(mediaType, isSaving, title, onClick, onLongClick, onMoveUp, canMoveUp, canMoveDown, canMoveToFolder, isLoading, changed, changed1)
    }

    /**
     * The TMDB builder (its restart block is CollectionSectionContent): the source item, the first commit's SourceSectionLambda
     * (the modes, media types, sort, and "save" for an edited source ([isEditing]), else "add" ([onAdd]); a production's extra
     * action searches the companies ([onSearchCompanies]), a collection's (kind 1) the collections ([onSearchCollections])); the
     * mode's list, the first commit's CatalogListContent (the mode's name, its id or name entry with the search and error; in
     * collection mode the collections found, one picked handed to [onPick]; in a production's mode the companies found, one picked
     * handed to [onPickCompany]; discover's add, [onAddDiscover]); and its back ([onBack]:
     * CollectionEditorLambda 15, or 17 beside a collection's search, as 16 and 18). The first commit's callbacks for it are
     * collectioneditor.ReconcileContinuation 6 and 10-15, CollectionEditorCallback 15 and 17, the two picks, then
     * CollectionEditorCallback 23, 24 and 9, in that order; the filters (11) and query (13) reach no part here, nor do
     * CatalogListContent's card, focus and paging slots.
     */
    @JvmStatic
    fun renderSection(
        state: CollectionEditorState, rows: List<CatalogRowState>, isEditing: Boolean, onAllMediaTypes: (Any?) -> Unit, onSortBy: (Any?) -> Unit,
        onFilters: (Any?) -> Unit, onMode: (Any?) -> Unit, onQuery: (Any?) -> Unit, onInput: (Any?) -> Unit, onMediaType: (Any?) -> Unit,
        onSearchCompanies: () -> Unit, onSearchCollections: () -> Unit, onPick: (Int) -> Unit, onPickCompany: (Int) -> Unit,
        onAdd: () -> Unit, onAddDiscover: () -> Unit, onBack: () -> Unit, composer: Any?, changed: Int,
    ) {
        (composer as Composer).f0(-6)
        val byCollection = state.tmdbMode == CollectionMode.COLLECTION
        val builder = SourceSectionLambda(state, onMode, onInput, onMediaType, onAllMediaTypes, onSortBy, onAdd,
            if (byCollection) onSearchCollections else onSearchCompanies, isEditing, if (byCollection) 1 else 0)
        LazyColumn { item { builder.invoke(this, currentComposer, 0) } }
        // An error's retry runs again what failed: the search of a production or a collection, else the add.
        val retry = when (state.tmdbMode) { CollectionMode.COLLECTION -> onSearchCollections; CollectionMode.PRODUCTION -> onSearchCompanies; else -> onAdd }
        LazyColumn {
            CatalogListContent(state, rows, onPick, onInput, {}, {}, {}, {}, retry, true, onSearchCompanies, onPickCompany, onSearchCollections, onInput, onAddDiscover)
                .invoke(this)
        }
        Button(onClick = onBack) { CollectionEditorLambda(if (byCollection) 17 else 15)(currentComposer, 0) }
        composer.u().d = CollectionSectionContent(state, rows, isEditing, onAllMediaTypes, onSortBy, onFilters, onMode, onQuery, onInput, onMediaType,
            onSearchCompanies, onSearchCollections, onPick, onPickCompany, onAdd, onAddDiscover, onBack, changed)
    }
}
