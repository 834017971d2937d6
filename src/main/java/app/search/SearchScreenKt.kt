@file:JvmName("SearchScreenKt")
@file:Suppress("UNCHECKED_CAST")

package app.search

import app.ui.settings.restartGroup
import android.Manifest
import android.speech.SpeechRecognizer
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.player.ListContentBuilder
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.home.CatalogRowContent
import com.manitux.nuviotv.R
import components.PosterCardStyleDefaults
import com.sysalin.tv.domain.model.DiscoverLocation

/**
 * The search route in ComposableDestination's form (variant 0): the screen over [viewModel] (else the graph's); a title
 * opens its detail and "see all" its catalog through the host's controller (RouteScreen 18's NavigationAction kinds 4
 * and 5), Back through [onBack]. No layout here, so [topPadding] changes nothing shown.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun SearchScreen(viewModel: SearchViewModel?, topPadding: Boolean, onBack: () -> Unit) {
    val navController = app.ui.content.SidebarContent.LocalNavController.current!!
    searchScreen(viewModel ?: androidx.hilt.navigation.compose.hiltViewModel(), app.navigation.NavigationAction(navController, 4),
        app.navigation.NavigationAction(navController, 5), onBack, currentComposer, 0)
}

/**
 * The search screen (the sidebar's "search" section; RouteScreen kind 18 composes it with the
 * route's view model): the search field, the typed query's suggestions, then the start hint or the
 * recent searches while nothing is searched (with discover below when discover sits in search),
 * or the catalog rows that the installed addons found, the error (with retry), or "no results". A
 * poster opens the title's detail (id, type, addon base URL) and remembers the query, "see all"
 * the row's catalog (catalog id, addon id, type), and Back leaves through onBack.
 */
fun searchScreen(
    viewModel: SearchViewModel,
    onNavigateToDetail: Function3<Any?, Any?, Any?, Unit>,
    onSeeAll: Function3<Any?, Any?, Any?, Unit>,
    onBack: Function0<Unit>,
    composer: h1.o_2?,
    changed: Int,
) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(app.ui.ReceiptPayload(viewModel, onNavigateToDetail, onSeeAll, onBack, changed, 6)) {
    val state = viewModel.state.collectAsState().value
    androidx.activity.compose.BackHandler(onBack = onBack)
    // The search field takes focus when the screen opens (requestInitialFocus), unless it comes back from a title.
    val fieldFocused = remember { mutableStateOf(false) }
    val rowFocused = remember { mutableStateOf(false) }
    val fieldFocus = remember { FocusRequester() }
    LaunchedEffect(viewModel) { viewModel.requestInitialFocus(fieldFocused, rowFocused, fieldFocus) }
    // While the screen shows, its view model is active (DiscoverStateUpdater2.setActive): discover loads then.
    DisposableEffect(viewModel) { viewModel.setActive(true); onDispose { viewModel.setActive(false) } }
    // When the screen pauses, the software keyboard closes (ListContentBuilder kind 1 registers the screen's lifecycle observer).
    val lifecycleOwner = LocalLifecycleOwner.current
    val keyboard = LocalSoftwareKeyboardController.current as y2.m2_2
    val scope = rememberCoroutineScope()
    DisposableEffect(lifecycleOwner) {
        ListContentBuilder(lifecycleOwner, viewModel, fieldFocused as h1.k1_2<Any?>, scope, keyboard, rowFocused as h1.k1_2<Any?>,
            fieldFocused as h1.k1_2<Any?>, rowFocused as h1.k1_2<Any?>, fieldFocused as h1.k1_2<Any?>, rowFocused as h1.k1_2<Any?>,
            fieldFocused as h1.k1_2<Any?>)(this) as DisposableEffectResult
    }
    val openDetail: Function3<Any?, Any?, Any?, Unit> = { id, type, addon -> viewModel.skipInitialFocus = true; onNavigateToDetail(id, type, addon) }
    // Voice search: the mic asks for the microphone; its answer goes to ScreenContentLambda kind 0, which starts the
    // recognizer with ActionFactory kind 0's request once it is granted (else, or when starting fails, it says so).
    val context = LocalContext.current
    val recognizer = remember { SpeechRecognizer.createSpeechRecognizer(context) }
    val listening = remember { mutableStateOf<Any?>(false) }
    val onMicPermission = ScreenContentLambda(context, stringResource(R.string.voice_search_permission_denied),
        listening, remember { mutableStateOf<Any?>(false) }, recognizer, ActionFactory(context, 0),
        stringResource(R.string.voice_search_unavailable))
    // What the recognizer heard (SimklCollector variant 3's listener) is searched.
    val heardQuery = remember { mutableStateOf<Any?>(null) }
    val voiceSubmit = remember { mutableStateOf<Any?>(false) }
    val voiceTexts = listOf(R.string.voice_search_no_match, R.string.voice_search_unavailable, R.string.voice_search_permission_denied).map { stringResource(it) }
    DisposableEffect(recognizer) {
        app.player.SimklCollector(recognizer, listening, context, voiceTexts[0], voiceTexts[1], voiceTexts[2], heardQuery, voiceSubmit)
            .invoke(null) as DisposableEffectResult
    }
    // What was heard runs through the first commit's voice result (app.home.ScreenLambda kind 1): it becomes the query and is
    // searched, and listening ends; nothing heard says so.
    val onVoiceResult = app.home.ScreenLambda(viewModel, context, voiceTexts[0], listening, remember { mutableStateOf<Any?>(false) },
        remember { mutableStateOf<Any?>(null) }, remember { mutableStateOf<Any?>(false) },
        remember { mutableStateOf<Any?>(state) }.also { it.value = state }, remember { mutableStateOf<Any?>(false) })
    LaunchedEffect(voiceSubmit.value) {
        if (voiceSubmit.value == true) {
            voiceSubmit.value = false
            onVoiceResult(heardQuery.value)
        }
    }
    val micPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { onMicPermission(it) }
    // The list through the first commit's SearchResultsContent: the input (CatalogRowItem: the mic, the field, where
    // typing changes the query and Done searches it, and its clear button, ActionRunner kind 27), then the start hint
    // or the recent searches while nothing is typed, the recent searches again below two characters, the error (with
    // retry), "no results", or the rows that the addons found (catalogRowItemContent: a poster opens the title and
    // remembers the query, focus near a row's end asks for its next page, opening one keeps its row, item and each row's scroll
    // for the return, LambdaDispatcher2 kind 19, and coming back restores focus)
    // with a footer while more load, and two placeholder rows while the first results load.
    val searchState = remember { mutableStateOf(state) }.also { it.value = state }
    // The query's suggestions go to the keyboard as its completions (StateBranchCoroutine kind 8).
    val view = androidx.compose.ui.platform.LocalView.current
    LaunchedEffect(state.suggestions) { app.player.StateBranchCoroutine(context, view, searchState, 8)(this) }
    val rowListStates = remember { mutableMapOf<String, androidx.compose.foundation.lazy.LazyListState>() }
    val itemFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    val isRestoringFocus = remember { mutableStateOf(viewModel.skipInitialFocus) }
    val focusedItemIndices = remember { mutableMapOf<String, Int>() }
    val expandedRowKey = remember { mutableStateOf<String?>(null) }
    val rowVersion = remember { mutableIntStateOf(0) }
    val focusFirstRow = remember { mutableStateOf(false) }
    val lastFocusedRowKey = remember { mutableStateOf<String?>(null) }
    val focusedIndex = remember { mutableIntStateOf(-1) }
    val listState = androidx.compose.foundation.lazy.rememberLazyListState()
    // The field's Done (StateCallback kind 4) submits through SimklCollector variant 4; its flags are this screen's own.
    val submitFlags = remember { List(5) { mutableStateOf<Any?>(false) } }
    val onDone = app.player.SimklCollector(viewModel, state.query, submitFlags[0], submitFlags[1], submitFlags[2], submitFlags[3], searchState, submitFlags[4])
    // A recent search or a suggestion picked (LambdaDispatcher2 kind 20) focuses the field, becomes the query and is submitted through onDone.
    val onSuggestionSelected = app.ui.LambdaDispatcher2(viewModel, onDone, fieldFocus, 20)
    // Typing runs through the first commit's app.home.ScreenLambda kind 2: the query changes, and a keyboard completion that
    // extends it by more than a character to one of its suggestions is searched at once (onDone).
    val onQueryChange = app.home.ScreenLambda(submitFlags[2].value as? String, viewModel, onDone as (String) -> Unit,
        searchState as androidx.compose.runtime.MutableState<Any?>, submitFlags[0], submitFlags[3], submitFlags[2],
        remember { mutableStateOf<Any?>(false) }, remember { mutableStateOf<Any?>(false) })
    val content = SearchResultsContent(state.query.isBlank(), state.recentSearches.isNotEmpty(), state.query.trim(), state.isSearching,
        state.catalogRows, true, false, fieldFocus, remember { FocusRequester() }, onQueryChange as (Any?) -> Unit,
        onDone as (Any?) -> Unit, searchState, { micPermission.launch(Manifest.permission.RECORD_AUDIO) }, viewModel,
        remember { mutableStateOf<Any?>(false) }, { keyboard.show() }, fieldFocus, keyboard, fieldFocus, remember { mutableStateOf(false) },
        fieldFocused, remember { mutableStateOf(false) }, remember { mutableStateOf(0f) }, focusFirstRow, remember { mutableStateOf(true) },
        onSuggestionSelected as (Any?) -> Unit, remember { mutableStateOf<Any?>(null) }, PosterCardStyleDefaults.Standard, rowListStates,
        remember { mutableMapOf<String, FocusRequester>() }, itemFocusRequesters, isRestoringFocus, focusedItemIndices,
        remember { app.ui.LambdaDispatcher2(viewModel, focusedItemIndices, rowListStates, 19) } as (Any?) -> Unit,
        { id, type, addonBaseUrl -> (DismissCallback(viewModel, 0) as () -> Unit)(); openDetail(id, type, addonBaseUrl) }, onSeeAll,
        // A row's titles are marked from the view model's two sets, as its see-all grid and discover mark them (ItemKeyFunction
        // kind 13): a series among the watched series, any other title among the titles in progress (selectedIds).
        rememberUpdatedState(viewModel.watchedSeries.collectAsState().value) as app.state.State<*>, rememberUpdatedState(viewModel
            .selectedIds.collectAsState().value) as app.state.State<*>, expandedRowKey, rowVersion, lastFocusedRowKey, remember { mutableStateOf(false) },
        rowFocused, focusedIndex, remember { mutableStateOf(false) })
    // Back away from the field over the results: a row's item past its first goes back to the row's start, else focus
    // goes back to the field (SearchSubmitAction); Back on the field leaves the screen.
    androidx.activity.compose.BackHandler(enabled = !fieldFocused.value && state.catalogRows.isNotEmpty(), onBack = SearchSubmitAction(
        focusedIndex.intValue, lastFocusedRowKey.value, focusedItemIndices, focusedIndex, scope, isRestoringFocus as app.state.MutableState<Boolean>,
        expandedRowKey as app.state.MutableState<String?>, rowVersion, rowListStates, itemFocusRequesters,
        focusFirstRow as app.state.MutableState<Boolean>, listState, keyboard, fieldFocus))
    Column {
        for (suggestion in state.suggestions) Card(onClick = { onSuggestionSelected(suggestion) }) { Text(suggestion) }
        LazyColumn(state = listState, content = content)
        if (state.submittedQuery.isBlank() && state.discoverLocation == DiscoverLocation.IN_SEARCH) discoverContent(viewModel, state, openDetail)
    }
}

/**
 * The recent searches while nothing is searched: each searches again on a click ([onSearch]) and
 * leaves the list on a long press ([onRemove]); then the button that clears them ([onClear]).
 * ([onFocus] and the two focus requesters move focus, which the stand-in leaves to its driver.)
 */
@Suppress("UNUSED_PARAMETER")
fun recentSearchesSection(searches: List<String>, onSearch: (String) -> Unit, onClear: () -> Unit, onRemove: (String) -> Unit,
                          onFocus: (Any?) -> Unit, focus: c2.a0_2, focus2: c2.a0_2, modifier: x1.q_2, composer: h1.o_2, changed: Int) =
    (currentComposer as app.state.Composer).restartGroup(app.home.ScreenContentLambda(searches, onSearch, onClear, onRemove, onFocus, focus,
        focus2, modifier, changed)) {
    // A long press removes the search through NeighborSelect, which moves focus on: the next search takes it once this one
    // is gone ([moveFocus]), else the previous one, else the field ([focus]).
    val moveFocus = remember { mutableStateOf<Pair<String, String>?>(null) }
    val requesters = remember { mutableMapOf<String, c2.a0_2>() }
    searches.forEachIndexed { index, recent ->
        val requester = requesters.getOrPut(recent) { FocusRequester() }
        AppComposables.renderItemActions(c2.d_2.d(modifier, requester), recent, null, null, true, emptyList<Any>(), onSearch,
            { NeighborSelect(searches, index, recent, onRemove, moveFocus as h1.k1_2<Any?>, requesters, focus)() }, false, composer, 0)
    }
    LaunchedEffect(searches) {
        val (removed, next) = moveFocus.value ?: return@LaunchedEffect
        if (removed !in searches) { moveFocus.value = null; requesters[next]?.requestFocus() }
    }
    Button(onClick = onClear) { app.profile.ui.SettingsLambda(9)(this, currentComposer, 0) }
}

/**
 * Discover: the type, catalog and genre choices of the installed addons' catalogs, then the
 * selected catalog's titles; focus near the end loads the next page.
 */
@Composable
fun discoverContent(viewModel: SearchViewModel, state: SearchUiState, onNavigateToDetail: Function3<Any?, Any?, Any?, Unit>) {
    val catalogs = state.discoverCatalogs
    // An option's click hands it to its picker (the first commit's app.ui.ActionRunner kind 26), app.ui.CallbackAdapter2 (kinds 8
    // type, 9 catalog, 10 genre), which runs QueryChangeHandler (0 type, 1 catalog, 2 genre), which resets [picked], with the
    // option's id, and closes the open picker ([openPicker]).
    val picked = remember { mutableStateOf(0) }
    val openPicker = remember { mutableStateOf<Any?>(null) }
    @Suppress("UNCHECKED_CAST")
    fun pick(kind: Int, option: DiscoverOption) = app.ui.ActionRunner(
        app.ui.CallbackAdapter2(QueryChangeHandler(viewModel, picked, kind - 8) as (Any?) -> Unit, openPicker as app.state.k1_2<Any?>, kind), option, 26) as () -> Unit
    // Each picker is the first commit's collapsible card (app.library.ui.ExpandableCardContent's discover variant, 1: the choice
    // in its own text direction): its title over the chosen option; a click opens it, or closes it while open (the first
    // commit's FieldUpdateLambda kind 1 sets [openPicker], the open picker's name, or null). While it is open its rows show
    // below, app.library.ui.DropdownItemsContent's last kind (a DiscoverOption a row, the chosen and the focused one marked);
    // a row hands on its value, whose option is picked, and the pick closes the picker.
    @Suppress("UNCHECKED_CAST")
    val onToggle = remember { app.library.ui.FieldUpdateLambda(1, openPicker as app.state.MutableState<Any?>) }
    @Composable
    fun picker(kind: Int, title: Int, options: List<DiscoverOption>, selected: String?) {
        val name = "discover_$kind"
        val expanded = openPicker.value == name
        val highlighted = remember { mutableStateOf(false) }
        Card(onClick = { onToggle(name, !expanded) }, modifier = Modifier.onFocusChanged { highlighted.value = it.isFocused }) {
            app.library.ui.ExpandableCardContent(stringResource(title), options.firstOrNull { it.value == selected }?.label.orEmpty(),
                expanded, highlighted, 1).content(this)
        }
        if (expanded) Column {
            with(app.library.ui.DropdownItemsContent(options, selected.orEmpty(), remember { FocusRequester() }, remember { j0.c_2() },
                remember { mutableStateOf<String?>(null) }, { value -> pick(kind, options.first { it.value == value })() }, 1)) { Content() }
        }
    }
    picker(8, R.string.library_filter_type, catalogs.map { it.type }.distinct().map { DiscoverOption(it, it) }, state.selectedDiscoverType)
    picker(9, R.string.home_catalog_source, catalogs.filter { it.type == state.selectedDiscoverType }.map { DiscoverOption(it.catalogName, it.key) },
        state.selectedDiscoverCatalogKey)
    // A catalog with genres has the genre picker, whose first row is all genres ("__default__", which CallbackAdapter2 10 hands
    // on as no genre).
    val genres = catalogs.firstOrNull { it.key == state.selectedDiscoverCatalogKey }?.genres.orEmpty()
    if (genres.isNotEmpty()) picker(10, R.string.library_filter_genre, listOf(DiscoverOption(stringResource(R.string.collections_editor_all_genres),
        "__default__")) + genres.map { DiscoverOption(it, it) }, state.selectedDiscoverGenre ?: "__default__")
    // The catalog's titles as poster cards (the first commit's metaPreviewItemContent: a card opens its title from the
    // catalog's addon, its focus keeps its "index_id" key; in progress titles are marked); focus near the end loads the next page.
    val catalog = catalogs.firstOrNull { it.key == state.selectedDiscoverCatalogKey }
    val focusedKey = remember { mutableStateOf<String?>(null) }
    val inProgress = viewModel.selectedIds.collectAsState().value
    // The first commit's app.ui.LambdaDispatcher2 kind 18: the focused title's index is kept and its meta prefetched.
    val discoverState = remember { mutableStateOf<Any?>(state) }.also { it.value = state }
    val onTitleFocused = remember { app.ui.LambdaDispatcher2(discoverState, viewModel, mutableStateOf<Any?>(null), 18) }
    LaunchedEffect(focusedKey.value) {
        val index = focusedKey.value?.substringBefore('_')?.toIntOrNull() ?: return@LaunchedEffect
        onTitleFocused(index)
        // The first commit's app.player.StateBranchCoroutine kind 11: focus within 20 titles of the end asks for more.
        app.player.StateBranchCoroutine(mutableStateOf(index), state.discoverResults,
            { if (state.discoverHasMore) viewModel.onEvent(SearchEvent.LoadMoreDiscover) }, 11).invoke(this)
    }
    if (catalog != null) LazyRow {
        items(state.discoverResults.size, itemContent = app.library.ui.metaPreviewItemContent(state.discoverResults, remember { mutableMapOf() },
            { it.id in inProgress }, onNavigateToDetail, catalog, PosterCardStyleDefaults.Standard, focusedKey, viewModel.posterOptions::show))
    }
}

/** The D-pad's key codes, that move focus on the search screen. */
val dpadKeyCodes = setOf(android.view.KeyEvent.KEYCODE_DPAD_UP, android.view.KeyEvent.KEYCODE_DPAD_DOWN,
    android.view.KeyEvent.KEYCODE_DPAD_LEFT, android.view.KeyEvent.KEYCODE_DPAD_RIGHT, android.view.KeyEvent.KEYCODE_DPAD_CENTER)

/** The search screen's flags, each kept in a state of the screen (the delegates' setters that its lambdas call). */
fun setSearchActive(state: androidx.compose.runtime.MutableState<in Boolean>, active: Boolean) { state.value = active }
fun setVoiceActive(state: androidx.compose.runtime.MutableState<in Boolean>, active: Boolean) { state.value = active }
fun setKeyboardVisible(state: androidx.compose.runtime.MutableState<in Boolean>, visible: Boolean) { state.value = visible }
fun setSuggestionsVisible(state: androidx.compose.runtime.MutableState<in Boolean>, visible: Boolean) { state.value = visible }
fun setSearchPending(state: androidx.compose.runtime.MutableState<in Boolean>, pending: Boolean) { state.value = pending }
fun setResultsVisible(state: androidx.compose.runtime.MutableState<in Boolean>, visible: Boolean) { state.value = visible }

/**
 * The search field with its icons (CatalogRowItem): the mic ([onVoice]), the field showing [query] (typing goes to
 * [onQueryChange], Done to [onSubmit], its focus to [onFieldFocus]) and, while a query is typed, the clear button
 * ([onClear]). Focus requesters, the listening level and the hint are for a driver that moves focus and draws.
 */
@Suppress("UNUSED_PARAMETER")
fun searchBar(
    modifier: Modifier, query: String, enabled: Boolean, focusRequester: FocusRequester?, micFocus: FocusRequester,
    onFieldFocus: (Any?) -> Unit, onQueryChange: (Any?) -> Unit, onSubmit: () -> Unit, focused: Boolean, listening: Boolean,
    level: Float, onVoice: () -> Unit, onClear: () -> Unit, onOpenKeyboard: () -> Unit, fieldFocus: FocusRequester,
    inSearch: Boolean, keyboard: app.platform.DismissCallback?, suggestionFocus: FocusRequester?, showHint: Boolean,
    composer: androidx.compose.runtime.Composer?, changed: Int,
) {
    Column(modifier) {
        Card(onClick = onVoice) { VoiceSearchIcon(false, 0L)() }
        BasicTextField(
            value = query,
            onValueChange = { onQueryChange(it) },
            modifier = Modifier.focusRequester(fieldFocus).onFocusChanged(onFieldFocus),
            keyboardActions = KeyboardActions(onDone = { onSubmit() }),
        )
        // The clear button's label is the first commit's (app.profile.ui.SettingsLambda variant 13).
        if (query.isNotEmpty()) Button(onClick = onClear) { app.profile.ui.SettingsLambda(13)(this, currentComposer, 0) }
    }
}
