package app.collections

import com.sysalin.tv.domain.model.CollectionFolder
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.tv.material3.Button
import app.home2.stringResource
import com.manitux.nuviotv.R
import kotlinx.coroutines.flow.update
import androidx.lifecycle.viewModelScope
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.design.tokens.LocalAppColors
import app.ui.settings.restartGroup

/**
 * A chip among choices (the TMDB builder's sort orders): its label, shown as selected when it is
 * the current choice (in the palette's primary colour), [compact] for the smaller form; a click
 * picks it.
 */
@Composable
fun SelectableChip(text: String, selected: Boolean, compact: Boolean, onClick: () -> Unit) {
    Surface(onClick = onClick) {
        Text(text, color = if (selected) LocalAppColors.current.primary else LocalAppColors.current.textSecondary)
    }
}

/** The collections' composables that Java restart blocks call by this name (ResultActionHandler, RetryActionHandler). */
object SelectableChip {
    /**
     * A catalog screen (its restart block is app.collections.ContentRenderer kinds 0-2): [title], then a row per entry
     * of [rows] (its name, then a button per title, labelled from [itemLabels]); a title's click hands it to
     * [onItemClick], a long press hands the row's name and the title to [onRowLongClick]. The other callbacks are
     * handed over unused, as renderCatalogRows hands them.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun Content(state: CatalogUiState, scroll: app.home.CatalogScrollState, title: String, rows: Map<*, *>, selected: Set<*>,
                rowLayouts: Function3<*, *, *, *>, headerContent: Function3<*, *, *, *>, onSelect: Function1<*, *>, onBack: Function0<*>,
                onFocus: Function8<*, *, *, *, *, *, *, *, *>, onItemClick: Function1<*, *>, itemContent: Function1<*, *>,
                onRowLongClick: Function2<*, *, *>, itemSizes: Map<*, *>, itemLabels: Map<*, *>, rowContent: Function4<*, *, *, *, *>,
                onFocusRow: Function1<*, *>, flags: Int, composer: h1.o_2?, changed: Int) =
        (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(ContentRenderer(state, scroll, title, rows, selected, rowLayouts, headerContent, onSelect, onBack,
            onFocus, onItemClick, itemContent, onRowLongClick, itemSizes, itemLabels, rowContent, onFocusRow, flags, changed, 0)) {
        Text(title)
        for ((name, items) in rows) {
            Text(name.toString())
            for (item in items as Iterable<*>) {
                @Suppress("UNCHECKED_CAST")
                Button(onClick = { (onItemClick as (Any?) -> Any?)(item) }, onLongClick = { (onRowLongClick as (Any?, Any?) -> Any?)(name, item) }) {
                    Text((itemLabels[item] ?: item).toString())
                }
            }
        }
    }

    /** A row with [title] over [subtitle]; a click runs [onClick] (its restart block is app.party.ChangedFlagsDispatcherLarge kind 26). */
    @JvmStatic
    fun TitledActionRow(title: String, subtitle: String, onClick: Function0<*>, composer: h1.o_2?, changed: Int) =
        (composer as app.state.Composer).restartGroup(app.party.ChangedFlagsDispatcherLarge(title, subtitle, onClick, changed, 26)) {
            Surface(onClick = { onClick() }) {
                Text(title)
                Text(subtitle)
            }
        }

    /** [title] over a chip per option; a click hands its option to [onSelect] (its restart block is app.party.ChangedFlagsDispatcherLarge kind 27). */
    @JvmStatic
    fun OptionList(title: String, options: List<*>, onSelect: Function1<Any?, Any?>, composer: h1.o_2?, changed: Int) =
        (composer as app.state.Composer).restartGroup(app.party.ChangedFlagsDispatcherLarge(changed, 27, title, options, onSelect)) {
            Text(title)
            for (option in options) SelectableChip(option.toString(), false, true) { onSelect(option) }
        }

    /** Asks [message]: OK runs [onConfirm], Cancel and Back [onDismiss] (its restart block is app.party.ChangedFlagsDispatcherLarge's kind 28). */
    @JvmStatic
    fun ConfirmationPrompt(changed: Int, composer: h1.o_2?, message: String, onConfirm: Function0<*>, onDismiss: Function0<*>) =
        (composer as app.state.Composer).restartGroup(app.party.ChangedFlagsDispatcherLarge(onConfirm, onDismiss, message, changed)) {
            androidx.compose.ui.window.Dialog(onDismissRequest = { onDismiss() }) {
                Text(message)
                Button(onClick = { onConfirm() }) { Text(androidx.compose.ui.res.stringResource(android.R.string.ok)) }
                Button(onClick = { onDismiss() }) { Text(androidx.compose.ui.res.stringResource(android.R.string.cancel)) }
            }
        }

    /**
     * Chips of [options] (app.ui.ReceiptPayload's last kind), those in [selected] shown as picked; a click hands its option
     * to [onToggle], and done runs [onDone]. A reading of the class's name; nothing says more.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun render(options: List<*>, selected: List<*>, onToggle: (Any?) -> Unit, onDone: () -> Unit, composer: h1.o_2, changed: Int) {
        for (option in options) SelectableChip(option.toString(), option in selected, true) { onToggle(option) }
        Button(onClick = onDone) { Text(stringResource(R.string.collections_editor_done)) }
    }

    /**
     * The import section (the collections' management): once opened, a chip per mode, the mode's fields (the first commit's
     * CollectionFileItem: the file's load, the pasted text, whose changes go to [onResult], and its validation, or the URL's
     * fetch), the error and the collections found, the import of a file or pasted text (CollectionImportActions) and cancel
     * ([onDismiss]). Closed, it restarts through ResultActionHandler 0, open through 1.
     */
    @JvmStatic
    fun Section(formData: CollectionFormData, onResult: (String) -> Unit, onDismiss: () -> Unit, composer: Any?, changed: Int) {
        (composer as androidx.compose.runtime.Composer).f0(-7)
        val import = formData.state.collectAsState().value
        if (!import.showImportDialog) {
            composer.u().d = ResultActionHandler(formData, onResult, onDismiss, changed, 0)
            return
        }
        val context = androidx.compose.ui.platform.LocalContext.current
        for (mode in ImportMode.entries) Button(onClick = { formData.state.update { it.copy(importMode = mode, importError = null) } }) { Text(mode.name) }
        val fields = CollectionFileItem(
            import.importMode, import.importError,
            app.ui.settings.ActionLambda(formData.viewModelScope, formData, context, 24) as () -> Unit, import.importText,
            { onCollectionFetchUrlGo(formData) }, import.isLoading,
            { context.getSystemService(android.content.ClipboardManager::class.java)?.primaryClip?.getItemAt(0)?.text?.let { onResult(it.toString()) } },
            { onCollectionJsonPreview(formData) }, onResult,
            import.importUrl, { url -> formData.state.update { it.copy(importUrl = url) } },
        )
        androidx.compose.foundation.lazy.LazyColumn { item { fields(this, androidx.compose.runtime.currentComposer as app.state.ComposeContext, 0) } }
        import.importError?.let { Text(it) }
        import.importPreview?.forEach { Text(it.title) }
        if (import.importMode != ImportMode.URL) {
            Button(onClick = { if (import.importMode == ImportMode.PASTE) onCollectionPasteImport(formData) else onCollectionFileImport(formData) }) {
                CollectionEditorLambda(21)(androidx.compose.runtime.currentComposer, 0)
            }
        }
        Button(onClick = onDismiss) { CollectionEditorLambda(23)(androidx.compose.runtime.currentComposer, 0) }
        composer.u().d = ResultActionHandler(formData, onResult, onDismiss, changed, 1)
    }

    /** The editor's heading: the collection's title, and a lookup's error with its retry. */
    @JvmStatic
    fun Heading(viewModel: CollectionEditorViewModel, onRetry: () -> Unit, composer: Any?, changed: Int) {
        (composer as androidx.compose.runtime.Composer).f0(-8)
        val state = viewModel.uiState.collectAsState().value
        Text(state.title)
        (state.tmdbError ?: state.traktError)?.let { error ->
            Text(error)
            Button(onClick = onRetry) { Text(stringResource(R.string.action_retry)) }
        }
        composer.u().d = RetryActionHandler(viewModel, onRetry, changed, 0)
    }

    /** A TMDB builder mode's chip text (the navigation's chip content, ActionDispatcher kind 5). */
    @JvmStatic
    fun collectionMode(mode: CollectionMode, composer: Any?, changed: Int) {
        Text(stringResource(PosterShapeMap2.modeLabels[mode.ordinal]))
    }

    /** A folder's chip text: its title (ActionDispatcher kind 6). */
    @JvmStatic
    fun folderChip(folder: CollectionFolder, composer: Any?, changed: Int) {
        Text(folder.title)
    }

    /**
     * A folder's chip in the form app.ui.ScraperListAction kind 3 recomposes it: its title, a click runs
     * [onClick]; the flags, focus requester and other callbacks are carried.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun folderChip(folder: CollectionFolder, selected: Boolean, focused: Boolean, focusRequester: app.focus.FocusRequester?, onClick: Function0<*>,
                   second: Function0<*>?, third: Function0<*>?, fourth: Function0<*>?, composer: Any?, changed: Int) {
        Surface(onClick = { onClick() }) { Text(folder.title) }
    }

    /** A collection's chip likewise (app.ui.ScraperListAction's other kinds): its title, a click runs [onClick]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun collectionChip(collection: com.sysalin.tv.domain.model.Collection, selected: Boolean, focused: Boolean, focusRequester: app.focus.FocusRequester?,
                       onClick: Function0<*>, second: Function0<*>?, third: Function0<*>?, fourth: Function0<*>?, composer: Any?, changed: Int) {
        Surface(onClick = { onClick() }) { Text(collection.title) }
    }

    /** A chip around its content (ui2.ComposeBlock kind 5): a click runs [onClick]; [selected] marks the current choice. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun Chip(onClick: () -> Unit, selected: Boolean, content: r1.s_2, composer: h1.o_2?, changed: Int) {
        Surface(onClick = onClick) { content.invoke(androidx.compose.runtime.currentComposer, 0) }
    }

    /** A value's chip (ui2.ConsentDialogLambda's other kinds): [label] and [value]; a click hands [key] to [onClick]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun Chip(label: String, value: String, onClick: Function1<Any?, Any?>, key: String, composer: h1.o_2?, changed: Int) {
        Surface(onClick = { onClick(key) }) { Text("$label $value") }
    }

    /** A search field (ui2.WorkspaceContent's header): the query, each change handed to [onChange], its placeholder while empty. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun searchField(query: String?, onChange: (Any?) -> Unit, modifier: x1.q_2?, placeholder: String, trailing: Any?, composer: h1.o_2?, changed: Int, defaults: Int) {
        OutlinedTextField(query ?: "", { text: String -> onChange(text) })
        if (query.isNullOrEmpty()) Text(placeholder)
    }

    /**
     * The Trakt builder (its restart block is app.party.SwitchableLambda kind 1): what a search found, then Trakt's trending
     * and popular lists, each under its heading (ButtonLabelLambda 6, 7, 8), a list picked handed to [onPickList]; the
     * source's title ([onTitle]; blank takes the list's), its sort ([onSortBy]) and direction ([onSortHow]); the name, id or
     * URL typed ([onInput]), found on done ([onSearch]); its media types ([onMediaType], [onAllMediaTypes]); the list
     * loaded by id or URL ([onLoad]), the error and back ([onBack]). The first commit's callbacks for it are
     * collectioneditor.ReconcileContinuation 0-5 and 8 and CollectionEditorCallback 3, 4 and 12, in that order.
     */
    @JvmStatic
    fun ChipGroup(state: CollectionEditorState, enabled: Boolean, onInput: Function1<Any?, Any?>, onTitle: Function1<Any?, Any?>,
                  onMediaType: Function1<Any?, Any?>, onAllMediaTypes: Function1<Any?, Any?>, onSortBy: Function1<Any?, Any?>,
                  onSortHow: Function1<Any?, Any?>, onSearch: Function0<Any?>, onLoad: Function0<Any?>, onPickList: Function1<Any?, Any?>,
                  onBack: Function0<Any?>, composer: Any?, changed: Int) {
        (composer as androidx.compose.runtime.Composer).f0(-16)
        for ((heading, lists) in listOf(6 to state.traktResults, 7 to state.traktTrending, 8 to state.traktPopular)) if (lists.isNotEmpty()) {
            androidx.compose.foundation.lazy.LazyColumn { item { ButtonLabelLambda(heading).invoke(this, androidx.compose.runtime.currentComposer, 0) } }
            for (list in lists) Button(onClick = { onPickList(list) }) { Text(list.title) }
        }
        OutlinedTextField(state.traktTitle, { onTitle(it) })
        for ((sortBy, label) in listOf("rank" to R.string.collections_editor_sort_list_order, "added" to R.string.collections_editor_sort_recently_added,
            "title" to R.string.collections_editor_sort_title, "released" to R.string.collections_editor_sort_released,
            "votes" to R.string.collections_editor_sort_votes, "popularity" to R.string.tmdb_entity_rail_popular)
        ) Button(onClick = { onSortBy(sortBy) }) { Text(stringResource(label)) }
        for ((sortHow, label) in listOf("asc" to R.string.collections_editor_direction_asc_short, "desc" to R.string.collections_editor_direction_desc_short))
            Button(onClick = { onSortHow(sortHow) }) { Text(stringResource(label)) }
        OutlinedTextField(state.traktInput, { onInput(it) }, keyboardActions = androidx.compose.foundation.text.KeyboardActions(onDone = { onSearch() }))
        @Suppress("UNCHECKED_CAST")
        CollectionTypeChooser(state.traktMediaType, state.allMediaTypes, onMediaType as (Any?) -> Unit, onAllMediaTypes as (Any?) -> Unit, 1)
            .invoke(androidx.compose.runtime.currentComposer, 1)
        Button(onClick = { onLoad() }) { Text(stringResource(R.string.collections_editor_trakt_list)) }
        state.traktError?.let { Text(it) }
        Button(onClick = { onBack() }) { CollectionEditorLambda(8)(androidx.compose.runtime.currentComposer, 0) }
        composer.u().d = app.party.SwitchableLambda(state, enabled, onInput, onTitle, onMediaType, onAllMediaTypes, onSortBy, onSortHow,
            onSearch, onLoad, onPickList, onBack, changed)
    }

    /** A chip's label in the compiled form that app.ui.ScreenContentLambda calls: its text. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ChipLabel(changed: Int, composer: app.state.Composer, label: String) = Text(label)

    /**
     * A composable of the editor that only its restart block (app.ui.PlaybackLoadAction kind 1) names, which nothing constructs:
     * no first-commit line ties its six callbacks and two actions to a part (too few for the TMDB builder, which is
     * PosterShapeMap2.renderSection). Read as mode and media-type chips (a click hands the mode to [onMode], the type to
     * [onMediaType]); the other callbacks are not reached from the chips.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun collectionEditor(state: CollectionEditorState, enabled: Boolean, onMode: Function1<Any?, Any?>, onMediaType: Function1<Any?, Any?>,
                         onF: Function1<Any?, Any?>, second: Function1<Any?, Any?>, third: Function1<Any?, Any?>, fourth: Function1<Any?, Any?>,
                         onA: Function0<Any?>, onB: Function0<Any?>, composer: Any?, changed: Int) {
        androidx.compose.foundation.layout.Row {
            CollectionMode.entries.forEach { mode ->
                SelectableChip(mode.name, state.tmdbMode == mode, true) { if (enabled) onMode(mode) }
            }
        }
        androidx.compose.foundation.layout.Row {
            com.sysalin.tv.domain.model.TmdbCollectionMediaType.entries.forEach { type ->
                SelectableChip(type.name, state.tmdbMediaType == type, true) { if (enabled) onMediaType(type) }
            }
        }
    }

    /**
     * The collection's header in the editor (its restart block is app.home.ScreenContentLambda's default kind):
     * [title], the collection's name in a field whose edits go to [onTitleChange], and done ([onDone]).
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun CollectionEditor(state: CollectionEditorState, onTitleChange: Function1<Any?, Any?>, second: Function1<Any?, Any?>, third: Function1<Any?, Any?>,
                         fourth: Function1<Any?, Any?>, fifth: Function1<Any?, Any?>, onDone: Function0<Any?>, title: String, composer: Any?, changed: Int) =
        (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(app.home.ScreenContentLambda(state, onTitleChange, second, third, fourth, fifth, onDone, title, changed)) {
        Text(title)
        OutlinedTextField(state.title, { onTitleChange(it) })
        Button(onClick = { onDone() }) { Text(stringResource(R.string.collections_editor_done)) }
    }

    /**
     * A collection folder's rows (the folder screen; its restart block is app.search.ContentLambda2
     * kind 1): one lazy item per row through CatalogRowsBuilder; a title's click hands its id, type
     * and addon to [rowLayouts], a long press hands the title and its addon to [onRowLongClick];
     * [onItemClick] takes a continue-watching entry (app.home.CatalogItemRef). [onFocus]
     * (CatalogStateAdapter) takes where the rows stood when the page is left (and focus moves, which the stand-in does not make).
     */
    @JvmStatic
    fun renderCatalogRows(state: CatalogRowsState, scroll: app.home.CatalogScrollState, rowLayouts: Function3<Any, Any, Any, Unit>,
                          headerContent: Function3<Any, Any, Any, Unit>, onFocus: Function8<*, *, *, *, *, *, *, *, *>,
                          onItemClick: Function1<*, *>, itemContent: Function1<*, *>, onRowLongClick: Function2<*, *, *>,
                          style: app.ui5.PosterCardStyle, showTitles: Boolean, columns: Int, isLoading: Boolean, hasError: Boolean,
                          itemSizes: Map<*, *>, itemLabels: Map<*, *>, composer: h1.o_2?, changed: Int, changed1: Int, defaults: Int) {
        (composer as androidx.compose.runtime.Composer).f0(-3)
        val selected = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf<Any?>(null) }
        // Leaving the page hands where the rows stood (the focused row, the list's and each row's scroll, each row's focused
        // title) to onFocus: LazyScreenLambda's last kind, the first commit's onEditorDispose.
        val focusedRowKey = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("") }
        val listState = androidx.compose.foundation.lazy.rememberLazyListState()
        val rowListStates = androidx.compose.runtime.remember { mutableMapOf<String, g0.e0_2>() }
        val focusedItemIndices = androidx.compose.runtime.remember { mutableMapOf<String, Int>() }
        val rows = androidx.compose.runtime.rememberUpdatedState(state.rows)
        androidx.compose.runtime.DisposableEffect(Unit) {
            app.ui.LazyScreenLambda(focusedRowKey as app.state.k1_2<*>, onFocus, listState, rowListStates, focusedItemIndices,
                rows as app.state.k1_2<*>, 13).invoke(this) as androidx.compose.runtime.DisposableEffectResult
        }
        @Suppress("UNCHECKED_CAST")
        androidx.compose.foundation.lazy.LazyColumn(state = listState) {
            CatalogRowsBuilder(ArrayList(state.rows), state, style, emptyMap(), emptyMap(), emptyMap(), scroll, emptyMap(), rowLayouts, headerContent,
                null, showTitles, columns, isLoading, hasError, itemSizes as Map<String, Any>, itemLabels as Map<String, Any>,
                onItemClick as (app.home.CatalogItemRef) -> Unit, itemContent as Function1<Any, Unit>, onRowLongClick as Function2<Any, Any, Unit>, selected)(this)
        }
        composer.u().d = app.search.ContentLambda2(state, scroll, rowLayouts, headerContent, onFocus, onItemClick, itemContent,
            onRowLongClick, style, showTitles, columns, isLoading, hasError, itemSizes, itemLabels, changed, changed1, defaults)
    }
}
