package app.home

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.model.SectionList
import app.sort.ParamsHolder
import app.ui5.PosterCardStyle
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.legacyKey
import model.ItemList

/**
 * Home's content once its state is known, in the compiled form that the first commit holds (ProgressEntry): the
 * messages when there is nothing to show, else the layout the settings chose, with the source menus on top.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun HomeScreenContent(
    hasAnyContent: Boolean,
    noSourcesTitle: String,
    noCatalogAddonsMessage: String,
    hasLoadedCollections: Boolean,
    hasFeaturedItems: Boolean,
    viewModel: HomeViewModel,
    isLayoutReady: Boolean,
    hasShownContent: MutableState<Boolean>,
    hasRestoredFocus: MutableState<Boolean>,
    showLoadingOverlay: Boolean,
    contentFocusRequester: FocusRequester,
    uiState: HomeUiState,
    onNavigateToAddons: () -> Unit,
    isContentReady: MutableState<Boolean>,
    posterCardStyle: PosterCardStyle,
    onNavigateToDetail: (String, String, String?) -> Unit,
    onCatalogSeeAll: (CatalogRow) -> Unit,
    onContinueWatchingClick: (MetaPreview) -> Unit,
    onCollectionClick: (String) -> Unit,
    onPlayEpisode: (String, String, String?) -> Unit,
    onResumePlayback: (String, String) -> Unit,
    isWatched: (String) -> Boolean,
    onPosterLongPress: (MetaPreview, String?) -> Unit,
    isTopBarVisible: Boolean,
) {
    // The compiled body reads both through state objects.
    val uiStateHolder = remember { mutableStateOf(uiState) }.apply { value = uiState }
    val topBarVisible = remember { mutableStateOf(isTopBarVisible) }.apply { value = isTopBarVisible }
    ProgressEntry(
        hasAnyContent, noSourcesTitle, noCatalogAddonsMessage, hasLoadedCollections, hasFeaturedItems, viewModel,
        isLayoutReady, hasShownContent, hasRestoredFocus, showLoadingOverlay, contentFocusRequester, uiStateHolder,
        // The refresh loads the shown catalogs again, past the cache (ToggleAction kind 6 first notes the selected
        // catalog as the current source); with no addon installed there is nothing to load, and it leads to the addons.
        app.ui.ToggleAction(uiStateHolder as MutableState<Any?>, { if (uiState.installedAddonCount == 0) onNavigateToAddons() else viewModel.reloadCurrentCatalog() }, 6),
        isContentReady, posterCardStyle, onNavigateToDetail as Function3<Any?, Any?, Any?, Unit>,
        onCatalogSeeAll, onContinueWatchingClick, onCollectionClick, onPlayEpisode as Function3<Any?, Any?, Any?, Unit>,
        onResumePlayback, isWatched, onPosterLongPress, topBarVisible,
    )()
}

/** Continue-watching or upcoming entries under [title]: the first commit's row (CatalogRowContent.ContinueWatchingRow), each card handed to [onItemClick] (its options, on a long press, open its details through [onDetails] and take it off through [onRemove]); a focused card's index goes to [onFocused]. */
@Composable
fun ContinueWatchingRow(title: String, items: List<ActionTarget>, onItemClick: (ActionTarget) -> Unit, onRemove: ((ActionTarget) -> Unit)? = null, onDetails: ((Any) -> Unit)? = null, onFocused: Any? = null) {
    if (items.isEmpty()) return
    app.ui5.CatalogRowContent.ContinueWatchingRow(items, onItemClick, onDetails, onRemove, null, false, null, null, title, 0f, 0, null,
        null, null, onFocused, null, true, true, null, 0f, null, null, currentComposer, 0, 0)
}

/** One catalog row of search's results: its title, its posters, and "see all"; focus near its end loads the next page. */
@Composable
fun CatalogRowContent(
    row: CatalogRow,
    onNavigateToDetail: (String, String, String?) -> Unit,
    onCatalogSeeAll: (CatalogRow) -> Unit,
    onItemFocused: (CatalogRow, Int) -> Unit,
    isWatched: (String) -> Boolean,
    onPosterLongPress: (MetaPreview, String?) -> Unit,
) {
    Text(row.catalogName)
    LazyRow {
        itemsIndexed(row.items) { index, item ->
            Card(
                onClick = { onNavigateToDetail(item.id, item.apiType, row.addonBaseUrl) },
                onLongClick = { onPosterLongPress(item, row.addonBaseUrl) },
                modifier = Modifier.onFocusChanged { if (it.isFocused) onItemFocused(row, index) },
            ) {
                Text(item.name)
            }
        }
        if (row.hasMore) item { androidx.compose.foundation.layout.Column { app.ui2.ContentLambda({ onCatalogSeeAll(row) } as kotlin.jvm.functions.Function0<Any?>, 1)(this, currentComposer, 0) } }
    }
}

/** The classic layout: continue watching, then one row per catalog, each reported as it comes near. */
@Composable
fun ClassicHomeContent(
    uiState: HomeUiState,
    posterCardStyle: PosterCardStyle,
    focusState: HomeFocusState,
    rowScrollPositions: MutableMap<String, Int>,
    rowFocusPositions: MutableMap<String, Int>,
    onNavigateToDetail: (String, String, String?) -> Unit,
    onCatalogSeeAll: (CatalogRow) -> Unit,
    onContinueWatchingClick: (MetaPreview) -> Unit,
    onCollectionClick: (String) -> Unit,
    isLoadingOverlayVisible: Boolean,
    onPlayEpisode: (String, String, String?) -> Unit,
    onResumePlayback: (String, String) -> Unit,
    onLoadMore: (CatalogRow) -> Unit,
    isWatched: (String) -> Boolean,
    onPosterLongPress: (MetaPreview, String?) -> Unit,
    onContinueWatchingRemove: (ActionTarget) -> Unit,
    onCatalogRowVisible: (String) -> Unit,
    onCatalogItemFocused: (CatalogRow, Int) -> Unit,
    onRowFocused: (Int) -> Unit,
    focusRestoreVersion: Int,
    onItemFocused: (Int, Int, String) -> Unit,
    onFocusRestored: () -> Unit,
    trailerUrls: Map<String, String> = emptyMap(),
) {
    LaunchedEffect(focusRestoreVersion) { if (focusState.hasSavedFocus) onFocusRestored() }
    // The rows run through the first commit's classic list (LazyColumnContent -> CatalogGridComposer ->
    // CombineLambda.CatalogRowSection); LoadLambda keeps the focused row's key and the item's index, which the focus
    // callbacks read. The looks and states that the row does not read get neutral values.
    val rowsByKey = uiState.catalogRows.associateBy { it.legacyKey() }
    val focusedRow = remember { mutableStateOf<String?>(null) }
    val focusedItem = remember { mutableStateOf<Int?>(null) }
    val unread = remember { mutableStateOf<Any?>(null) }
    val rowScroll = remember { mutableStateOf(0f) }
    val perRow = remember { List(6) { HashMap<Any?, Any?>() } }
    val bringIntoView = a0.h_2.a.current as a0.e_2
    val rowIndex = { uiState.catalogRows.indexOfFirst { it.legacyKey() == focusedRow.value } }
    // A title in progress resumes, a next episode plays.
    val openEntry = { item: ActionTarget ->
        when (item) {
            is InProgress -> onResumePlayback(item.progress.contentId, item.progress.videoId)
            is NextUp -> onPlayEpisode(item.info.contentId, item.info.contentType, item.info.videoId)
        }
    }
    val sectionFocus = remember { c2.a0_2() }
    val sectionIndex = remember { app.state.r1_2(0) }
    val listState = remember { g0.e0_2() }
    LazyColumn {
        // The first commit's classic list adds the hero, continue watching and upcoming; its rows are added by
        // LazyColumnContent below, so it is handed none.
        HomeListContent(
            showHero = uiState.heroSectionEnabled && uiState.heroItems.isNotEmpty(), state = uiState, items = emptyList(),
            isCompact = false, showContinueWatching = uiState.showContinueWatching, heroModifier = sectionFocus,
            heroShape = sectionIndex, heroContent = onNavigateToDetail as (Any?, Any?, Any?) -> Unit,
            onHeroClick = { id -> uiState.heroItems.first { it.id == id }.let { onNavigateToDetail(it.id, it.apiType, it.sourceAddonBaseUrl) } },
            heroPadding = unread, heroBackground = sectionIndex, heroScroll = listState, heroActions = focusState,
            rowActions = posterCardStyle, onItemClick = openEntry, onItemLongClick = { _, _, _, _ -> }, onMoreClick = onContinueWatchingRemove,
            showUpcoming = true, onRemoveClick = {}, rowStyle = uiState.continueWatchingCardStyle, onSeeAllClick = onCatalogSeeAll,
            rowLabels = emptyMap(), titleModifier = sectionFocus, titleShape = sectionIndex, titleSpacing = 0f, titleHeight = 0f,
            titleStyle = i3.r0_2(), titleColor = unread, subtitleShape = sectionIndex, subtitleColor = unread,
            subtitleShape2 = sectionIndex, subtitleScroll = listState, continueItems = emptyMap(), continueModifier = sectionFocus,
            continueShape = sectionIndex, continueLabels = emptyMap(), upcomingLabels = emptyMap(), upcomingStyles = emptyMap(),
            upcomingColors = emptyMap(), upcomingColor = unread, upcomingTint = unread, onUpcomingClick = { _, _, _ -> },
            upcomingModifier = posterCardStyle,
            onContinueClick = { onNavigateToDetail(it.id, it.apiType, it.sourceAddonBaseUrl) },
            onContinueLong = { onPosterLongPress(it, it.sourceAddonBaseUrl) }, onContinueRemove = {},
            onSeasonSelect = { _, _ -> }, onEpisodeSelect = { _, _, _ -> }, onEpisodeLong = { _, _ -> },
            episodeModifier = posterCardStyle, episodeShape = unread,
        )(this)
        LazyColumnContent(
            SectionList(uiState.catalogRows.mapIndexed { i, r ->
                HeroCarouselRow(r.legacyKey(), r.catalogName, i, ItemList(r.items), r.catalogId, r.addonId, r.apiType, r.supportsSkip, r.hasMore, r.isLoading)
            }),
            { _: Any? -> onRowFocused(rowIndex()) }, perRow[0],
            CatalogScrollState(focusState.rowIndex, focusState.itemIndex, focusState.itemKey, rowFocusPositions.toMap(), catalogRowScrollStates = rowScrollPositions.toMap()),
            perRow[1], unread, bringIntoView, ParamsHolder(perRow[2]), ParamsHolder(perRow[3]), ParamsHolder(perRow[4]),
            // The cards' style: the settings' poster card style (HomeScreen's), which each row's cards draw at.
            remember { mutableStateOf<PosterCardStyle?>(posterCardStyle) }.apply { value = posterCardStyle }, unread, unread, {}, false, true, false, 0f, false, false, false, null, unread, {}, {},
            0f, 0f, 0f, 0f, 0f, 0f, false, false, ContinueWatchingCardStyle.CARD, 0f,
            { item: Any? -> (item as MetaPreview).let { onNavigateToDetail(it.id, it.apiType, it.sourceAddonBaseUrl) } },
            { item: Any? -> (item as MetaPreview).let { onPosterLongPress(it, it.sourceAddonBaseUrl) } },
            { _: Any?, _: Any? -> }, { _: Any? -> }, { row: Any? -> onCatalogRowVisible((row as HeroCarouselRow).key) },
            rowScroll, { _: Any?, _: Any?, _: Any? -> }, { _: Any?, _: Any? -> }, { _: Any?, _: Any?, _: Any? -> }, {},
            { row: Any? -> onCatalogSeeAll(rowsByKey.getValue((row as HeroCarouselRow).key)) },
            unread, focusedRow, focusedItem, unread, { _: Any? -> }, { _: Any? -> }, { _: Any? -> },
            { item: Any? ->
                val index = focusedItem.value ?: 0
                onItemFocused(rowIndex(), index, (item as MetaPreview).id)
                onCatalogItemFocused(uiState.catalogRows[rowIndex()], index)
            },
            perRow[5], unread, { _: Any? -> }, unread, { _: Any? -> }, { _: Any?, _: Any?, _: Any? -> }, { _: Any? -> }, unread,
        )(this)
    }
    // With the layout settings' focused-poster trailer on, the focused card's trailer plays as on the modern layout.
    if (uiState.playFocusedTrailer) FocusedPosterTrailer(uiState, focusState.itemKey?.let { trailerUrls[it] }, focusState.itemIndex, listState)
}

/**
 * The focused poster's trailer ([trailerUrl], the view model's find for the focused card), muted and placed as the layout settings say: the first
 * commit's TrailerPlaybackContent follows it while home is resumed and [listState] rests, and its auto-play hands it on; the activity's
 * trailer player plays it (PlaybackStarter, as the detail's hero does).
 */
@Composable
fun FocusedPosterTrailer(uiState: HomeUiState, trailerUrl: String?, focusedIndex: Int, listState: g0.e0_2) {
    val focusedTrailer = remember { mutableStateOf<Any?>(null) }
    focusedTrailer.value = trailerUrl?.let { FocusedTrailerState(it) }
    val shownUrl = remember { mutableStateOf<Any?>(null) }; val playingTrailer = remember { mutableStateOf<Any?>(null) }
    val trailerState = remember(uiState, focusedIndex) { uiState.copy(focusedItemIndex = focusedIndex) }
    TrailerPlaybackContent(focusedTrailer as h1.k1_2<*>, remember { h1.r1_2(0) }, uiState.muteFocusedTrailer,
        uiState.focusedTrailerTarget, trailerState, listState, remember { mutableStateOf(1f) } as h1.e3_2<*>,
        androidx.lifecycle.compose.LocalLifecycleOwner.current as androidx.lifecycle.w_2, true, { _: Any?, _: Any?, _: Any?, _: Any? -> },
        shownUrl as h1.k1_2<*>, playingTrailer as h1.k1_2<*>).invoke(currentComposer, 0)
    val pool = currentComposer.j(app.media.TrailerLocals.LocalTrailerPlayerPool) as playback.TrailerPlayerPool?
    val context = androidx.compose.ui.platform.LocalContext.current
    val trailerLoading = remember { mutableStateOf(true) }
    LaunchedEffect(shownUrl.value, playingTrailer.value, uiState.muteFocusedTrailer, uiState.focusedTrailerTarget) {
        // In the hero's place, the first commit's hero decision (TrailerPlaybackLambda 0: followed, on, not scrolling, not ended, a URL).
        val play = if (uiState.focusedTrailerTarget != com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget.HERO_MEDIA) shownUrl.value != null && playingTrailer.value != null
            else TrailerPlaybackLambda(mutableStateOf(shownUrl.value != null) as app.state.e3_2<*>, uiState.playFocusedTrailer, mutableStateOf(listState.j.b()) as app.state.e3_2<*>,
                mutableStateOf(false) as app.state.k1_2<*>, uiState.focusedTrailerTarget, mutableStateOf(Pair(shownUrl.value, null)) as app.state.e3_2<*>).invoke() as Boolean
        val player = pool?.run { player ?: if (play) androidx.media3.exoplayer.ExoPlayer.Builder(context).build().also { player = it } else null }
        app.ui5.PlaybackStarter(player, uiState.muteFocusedTrailer, play, shownUrl.value as String?, null, trailerLoading).start()
    }
}

/** The list picker: the lists to add a title to, each toggled, then saved. */
@Composable
fun ListPickerContent(
    errorMessage: String?,
    tabs: List<LibraryListTab>,
    selection: Map<String, Boolean>,
    isBusy: Boolean,
    onToggleTab: (String) -> Unit,
    focusRequester: FocusRequester,
    onSave: () -> Unit,
) {
    if (errorMessage != null) Text(errorMessage)
    // The lists are the first commit's app.ui.LazyColumnContent (kind 0): each a TileContent row (mode 0: its title, its
    // description, a check while chosen) that toggles its list unless busy.
    @Suppress("UNCHECKED_CAST")
    LazyColumn(content = app.ui.LazyColumnContent(tabs, selection as Map<Any?, Any?>, isBusy, focusRequester, onToggleTab as (Any?) -> Unit, 0)
        as androidx.compose.foundation.lazy.LazyListScope.() -> Unit)
    Button(onClick = onSave, enabled = !isBusy) { Text(stringResource(R.string.ok)) }
}

/**
 * The source menu's choices: the first commit's DialogContentLambda case 0 (the catalog selection's server catalogs, or
 * the streams' "all", then, for catalogs, the plugin catalogs' header, then each choice through CatalogListContentLambda).
 */
@Composable
fun SourceSelectionContent(
    selectedId: String?,
    serverCatalogsId: String?,
    isCatalogSelection: Boolean,
    onSelect: (String) -> Unit,
    focusRequester: FocusRequester,
    options: List<SourceOption>,
) = DialogContentLambda(selectedId, serverCatalogsId, isCatalogSelection, onSelect as (String?) -> Unit, focusRequester, options)
    .invoke(null, currentComposer, 0)

/** A source menu's choice in the compiled form that ContentLambda kind 1 calls: HomeScreenKt's SourceSelectionOption. */
object OptionRows {
    @JvmStatic
    fun optionRow(title: String, subtitle: String?, isSelected: Boolean, onClick: Function0<*>, modifier: x1.q_2, composer: h1.o_2, changed: Int) =
        SourceSelectionOption(title, subtitle, isSelected, { onClick() }, modifier)
}

@Composable
fun SourceSelectionOptionLabel(title: String, subtitle: String?, isSelected: Boolean) {
    Text((if (isSelected) "✓ " else "") + title)
    if (subtitle != null) Text(subtitle)
}

@Composable
fun SourceDropdownLabel(label: String, groupName: String?, displayLabel: String, isExpanded: Boolean, isFocused: Boolean) {
    Text(if (groupName != null) "$label · $groupName" else label)
    Text(displayLabel)
}

@Composable
fun SourceDropdownItems(entries: List<HomeMenuSource>, selectedKey: String?, highlightedKey: MutableState<String?>, onSelect: (String) -> Unit) {
    // The menu's items are the first commit's UiLambda kind 0: each entry by its key and label; focus moves the highlight; a pick hands its source on.
    UiLambda(0, entries.map { HomeMenuSource(it.id, sourceEntryLabel(it)) }, selectedKey, highlightedKey, { source: HomeMenuSource -> onSelect(source.id) })
        .invoke(null, currentComposer, 0)
}
