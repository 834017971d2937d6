package common

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.home.AlignmentOutcome
import app.home.CatalogAdvance
import app.home.AccountItem
import app.home.BackgroundSyncLambda
import app.home.CatalogItem
import app.home.CatalogRow2
import app.home.CollectionRow
import app.home.CatalogScrollState
import app.home.FolderSelection
import app.state.MutableState
import components.PosterCardStyleDefaults
import androidx.compose.ui.unit.dp
import app.ui5.PosterCardStyle
import kotlin.math.roundToInt
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalLayoutDirection
import app.home.ActionThunk
import app.home.ConditionalAction
import app.home.DpadFocusPredicate
import app.home.MetaPreviewCallback
import app.home.ModernHeroSecondaryMeta
import carousel.HeroCarouselSection
import app.home.DismissMarker
import app.home.HeroCarouselRow
import app.home.ModernCarouselItem
import app.sort.CatalogState
import app.sort.ImageRequest
import app.home.CatalogLoadTracker
import app.ui.EpisodeListStateProvider
import app.ui.CatalogActionLambda
import app.ui.ActionRunner
import app.home.continueWatchingSync
import app.util.StableList
import app.util.StableMap
import app.util.StableSet
import model.ItemList
import app.home.ContinueWatchingRow
import app.home.DetailPreferences
import app.home.DetailStateResolver
import app.home.HeroDisplay
import immutable.MapWrapper
import app.home.HeroState
import app.home.HomeFocusState
import app.home.HomeUiState
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.legacyKey
import com.sysalin.tv.domain.model.stableKey

/**
 * The modern layout: the hero (the focused item's details once loaded), continue watching, then
 * the rows; focusing a poster previews it in the hero.
 */
@Composable
fun ModernHomeContent(
    uiState: HomeUiState,
    heroState: HeroState,
    focusState: HomeFocusState,
    focusedItemKey: String?,
    focusedPreview: MetaPreview?,
    previewDetails: Map<String, Meta>,
    loadingKeys: Set<String>,
    rowScrollPositions: SnapshotStateMap<String, Int>,
    rowFocusPositions: SnapshotStateMap<String, Int>,
    onNavigateToDetail: (String, String, String?) -> Unit,
    onCatalogSeeAll: (CatalogRow) -> Unit,
    onContinueWatchingClick: (MetaPreview) -> Unit,
    onCollectionClick: (String) -> Unit,
    isLoadingOverlayVisible: Boolean,
    onLoadMore: (CatalogRow) -> Unit,
    onItemFocused: (String, MetaPreview) -> Unit,
    onRowScrolled: (String, Int, Int) -> Unit,
    isWatched: (String) -> Boolean,
    onPosterLongPress: (MetaPreview, String?) -> Unit,
    onResumePlayback: (String, String) -> Unit,
    onHeroFocused: (Int) -> Unit,
    onRowFocused: (Int) -> Unit,
    onPreviewRequested: (MetaPreview) -> Unit,
    onTrailerEnded: () -> Unit,
    focusRestoreVersion: Int,
    onFocusRestored: () -> Unit,
    trailerUrls: Map<String, String> = emptyMap(),
    onRowsEnd: () -> Unit = {},
) {
    LaunchedEffect(focusRestoreVersion) { if (focusState.hasSavedFocus) onFocusRestored() }
    // The rows' posters take the settings' size and corners, as HomeScreen's style for the other layouts (height 1.5 times the width).
    val posterCardStyle = remember(uiState.posterCardWidth, uiState.posterCardCornerRadius) {
        PosterCardStyle(uiState.posterCardWidth.dp, (uiState.posterCardWidth * 1.5f).roundToInt().dp, uiState.posterCardCornerRadius.dp,
            PosterCardStyleDefaults.Standard.focusedBorderWidth, PosterCardStyleDefaults.Standard.focusedScale)
    }
    val rows = uiState.modernHomeRows.ifEmpty { uiState.catalogRows }
    // The first commit's continueWatchingSync keeps the selection, focus and kept row positions in line with the rows, by the
    // rows' stable keys: those that AccountItem keeps their list states and reads their kept positions by.
    val selected = remember { mutableStateOf<AlignmentOutcome?>(null) }; val cursor = remember { CatalogAdvance(null, 0) }
    val keys = remember { List(6) { mutableStateOf<String?>(null) } }; val placed = remember { mutableStateOf(false) }
    val ints = remember { List(2) { mutableIntStateOf(0) } }; val rowIndexes = remember { mutableStateMapOf<String, Int>() }
    val shownPreview = remember { mutableStateOf<MetaPreview?>(null) }; val scrollIndex = remember { mutableStateOf<Int?>(null) }
    val heroRows = remember(rows) { rows.mapIndexed { i, r -> HeroCarouselRow(r.stableKey(), r.catalogName, i, ItemList(r.items), r.catalogId, r.addonId, r.apiType, r.supportsSkip, r.hasMore, r.isLoading) } }
    LaunchedEffect(rows) {
        continueWatchingSync(rowScrollPositions, StableSet(heroRows.map { it.key }.toSet()), rowFocusPositions, selected, keys[0], cursor,
            StableList(heroRows), placed, DismissMarker(false, null, 0, emptyMap(), 0), uiState, StableMap(heroRows.associate { it.globalRowIndex to it.key }),
            keys[1], ints[0], rowIndexes, shownPreview, keys[2], scrollIndex, ints[1], StableSet(rows.flatMap { r -> r.items.map { it.id } }.toSet()),
            StableMap(heroRows.associateBy { it.key }), keys[3], keys[4])
    }
    // The hero shows the carousel's item: its row (keys[1]) and page (ints[0]) as continueWatchingSync places them and a
    // card's focus moves them, read through the first commit's CatalogActionLambda kind 5.
    val carouselRows = remember(heroRows) { CatalogState(heroRows.associateBy { it.key }) }
    // A focused card's preview (with the artwork PreviewLoader gives it) stands in the hero before the carousel's item.
    val hero = focusedPreview ?: (CatalogActionLambda(5, keys[1], carouselRows, ints[0]).invoke() as ModernCarouselItem?)?.heroPreview ?: heroState.content.items.firstOrNull()
    // The hero's backdrop is kept as the pending one (the first commit's rememberBackdrop): home's NavigationAction kind 11 opens the
    // detail with it as its heroBackdropUrl.
    // While a continue-watching or upcoming card has focus (the carousel's row key names the section), its entry's artwork stands there.
    val sectionBackdrop = remember { mutableStateOf<Any?>(null) }
    val heroBackdrop = remember { mutableStateOf<String?>(null) }.apply {
        value = if (keys[1].value == "continue_watching" || keys[1].value == "upcoming_section") sectionBackdrop.value as String? else hero?.backdropUrl
    }
    LaunchedEffect(heroBackdrop.value) { app.home.rememberBackdrop(heroBackdrop)(this) }
    val navigation = androidx.compose.runtime.currentComposer.j(app.ui5.NavigationLocals.LocalNavigationState) as app.ui5.NavigationState?
    val openFolder = { collectionId: Any?, folderId: Any? -> navigation?.let { app.navigation.ActionDispatcher(it.navController, 0)(collectionId, folderId) }; Unit }
    // Back takes the focused row back to its start while a later card of it has focus, as the grid's rows do: the first
    // commit's ActionThunk kind 4 over the rows' list states and focus indexes that AccountItem keeps and the carousel's pages.
    val rowListStates = remember { HashMap<String, LazyListState>() }; val rowFocusIndexes = remember { HashMap<String, Int>() }
    val scope = rememberCoroutineScope()
    // The carousel's current row (the first commit's ActionRunner kind 7) and its page, kept inside the row (kind 8): the hero's
    // keys read that page.
    val currentRow = remember(carouselRows) { androidx.compose.runtime.derivedStateOf(ActionRunner(keys[1], carouselRows, 7) as () -> Any?) }
    val currentPage = remember(currentRow) { androidx.compose.runtime.derivedStateOf(ActionRunner(currentRow, ints[0], 8) as () -> Any?) }
    BackHandler((keys[1].value?.let { rowIndexes[it] } ?: 0) > 0, remember { ActionThunk(keys[1], rowListStates, rowFocusIndexes, rowIndexes, scope, emptyMap<String, Int>()) })
    val listState = remember { app.list.LazyListState() }
    // A row on screen that has more and is not loading loads its next page as what is on screen changes: the first commit's
    // ActionRunner kind 11 over the rows by their place in the list (after the hero and continue watching) and
    // EpisodeListStateProvider kind 0 (the places on screen).
    val loadedRows = remember { mutableStateOf(ImageRequest(emptyList())) }
    loadedRows.value = ImageRequest(List((if (hero != null) 1 else 0) + (if (uiState.showContinueWatching) 1 else 0)) { null } + heroRows)
    val shouldAutoLoadMore = remember { androidx.compose.runtime.derivedStateOf(ActionRunner(loadedRows, listState, 11) as () -> Any?) }
    LaunchedEffect(listState) {
        androidx.compose.runtime.snapshotFlow(EpisodeListStateProvider(listState, 0) as () -> Any?).collect { shown ->
            if (shouldAutoLoadMore.value == true) (shown as List<Int>).mapNotNull { loadedRows.value.items.getOrNull(it) as HeroCarouselRow? }
                .filter { CatalogLoadTracker.canLoadMore(it) }.forEach { row -> rows.getOrNull(row.globalRowIndex)?.let(onLoadMore) }
        }
    }
    // Once the last row is fully in view, the next catalog left for later loads (the first commit's ActionRunner kind 12).
    val rowsEndShown = remember(heroRows, loadedRows.value.items.size) { androidx.compose.runtime.derivedStateOf(ActionRunner(listState, loadedRows.value, 12) as () -> Any?) }
    LaunchedEffect(rowsEndShown.value, heroRows.size) { if (rowsEndShown.value == true) onRowsEnd() }
    LazyColumn(state = listState) {
        if (hero != null) item {
            val details = previewDetails[meta.MetaKeys.key(hero.id, hero.apiType)]
            // What the hero shows is the first commit's DetailStateResolver kind 0: the title's details from its
            // enriched preview (the hero items'), its own while it is still loading.
            val item = remember(hero) { mutableStateOf(CatalogItem(hero, HeroDisplay(hero.name, hero.logo, hero.description, null, false, null, null))) }
            val loadingId = hero.id.takeIf { meta.MetaKeys.key(hero.id, hero.apiType) in loadingKeys }
            @Suppress("UNCHECKED_CAST")
            val display = (DetailStateResolver(item, loadingId, DetailPreferences(false), emptySet<String>(), remember { mutableStateOf<String?>(null) },
                heroState.content.items.associateBy { it.id }, MapWrapper(emptyMap<String, CatalogRow>())).invoke() as Triple<String?, HeroDisplay?, Boolean>).second!!
            // The hero is the carousel's item: its click is the first commit's ActionThunk kind 0 (the hero's focus is
            // remembered, its details asked for, then the title opens), its long press MetaPreviewCallback kind 1 (the
            // poster options with the item's addon); DpadFocusPredicate keeps the key that would leave the carousel's ends.
            val carouselItem = ModernCarouselItem(hero)
            val focusKey = carouselItem.payload!!
            val onItemFocus = remember { mutableStateOf<() -> Unit>({}) }.apply { value = { onHeroFocused(0) } }
            val onFocusChange = remember { mutableStateOf<(MetaPreview) -> Unit>({}) }.apply { value = onPreviewRequested }
            val secondary = ModernHeroSecondaryMeta(display.imdbRatingLabel, display.ageRating, display.status, listOfNotNull(display.releaseLabel, display.runtimeLabel))
            Card(onClick = ActionThunk(carouselItem, focusKey, { id, type, addonBaseUrl -> onNavigateToDetail(id, type.orEmpty(), addonBaseUrl) }, openFolder, onItemFocus, onFocusChange),
                modifier = Modifier.onFocusChanged { if (it.isFocused) onHeroFocused(0) }.onPreviewKeyEvent(DpadFocusPredicate(HeroCarouselSection(heroRows), true,
                    shownPreview, keys[1], LocalLayoutDirection.current, true, currentPage as h1.e3_2<*>) as (androidx.compose.ui.input.key.KeyEvent) -> Boolean),
                onLongClick = MetaPreviewCallback(onPosterLongPress, hero, focusKey).let { { it.invoke(); Unit } }) {
                Text(display.title)
                (secondary.details + listOfNotNull(secondary.highlightText, secondary.ageRating, secondary.status)).takeIf { it.isNotEmpty() }?.let { Text(it.joinToString(" · ")) }
                (details?.description ?: display.description)?.let { Text(it) }
            }
        }
        val focusMemory = remember { FolderSelection() }
        // A continue-watching (then upcoming, under the same switch as on the other layouts) card's focus is the first commit's
        // SectionSelectCallback kind 1 (kind 0): the focus memory and the carousel's row key name the section, the card's index is
        // kept, the focused poster's trailer stops, and its artwork is the backdrop.
        val openEntry = { entry: app.home.ActionTarget ->
            when (entry) {
                is app.home.InProgress -> onResumePlayback(entry.progress.contentId, entry.progress.videoId)
                is app.home.NextUp -> onResumePlayback(entry.info.contentId, entry.info.videoId)
            }
        }
        if (uiState.showContinueWatching) item {
            ContinueWatchingRow(androidx.compose.ui.res.stringResource(com.manitux.nuviotv.R.string.home_continue_watching), uiState.continueWatchingItems, openEntry,
                onFocused = app.home.SectionSelectCallback(focusMemory, keys[1] as MutableState<Any?>, ints[0], { _: Any? -> onTrailerEnded() }, uiState,
                sectionBackdrop as MutableState<Any?>, 1))
            ContinueWatchingRow(androidx.compose.ui.res.stringResource(com.manitux.nuviotv.R.string.upcoming_section_title), uiState.upcomingItems, openEntry,
                onFocused = app.home.SectionSelectCallback(focusMemory, keys[1] as MutableState<Any?>, ints[0], { _: Any? -> onTrailerEnded() }, uiState,
                sectionBackdrop as MutableState<Any?>, 0))
        }
        // Each row is the first commit's row list item (AccountItem) over the catalog row (CatalogRowContent.renderCatalogRow): a card opens its title, a
        // watched one is marked; its focus is kept in the focus memory (CatalogFocusLambda), then the focused card
        // previews in the hero and is remembered; the row loads its next page near its end (onLoadMore, handed on below).
        val onCardFocused = { _: Any? ->
            // (a collection's row, after the catalogs', previews nothing)
            val row = rows.getOrNull(focusMemory.rowIndex)
            val index = focusMemory.itemIndex
            row?.items?.getOrNull(index)?.let { item ->
                // The carousel moves to the card; its resume cursor and the row's page keep it there as the rows change. Through the
                // first commit's ConditionalAction, continueWatchingSync's scroll target is spent once its card has focus.
                heroRows.getOrNull(focusMemory.rowIndex)?.let { heroRow ->
                    ConditionalAction({ key, i, _ -> keys[1].value = key; ints[0].intValue = i; cursor.key = key; cursor.currentIndex = i; rowIndexes[key] = i },
                        heroRow, index, true, keys[2], scrollIndex) { keys[2].value = null; scrollIndex.value = null }()
                }
                onRowFocused(focusMemory.rowIndex)
                onItemFocused(row.legacyKey() + "|" + item.id, item)
                onPreviewRequested(item)
            }
        }
        // Home's collections follow the rows (AccountItem's CollectionRow entries): a folder's card opens the folder's
        // page, as on the grid (ActionDispatcher kind 0: "folder_detail/{collectionId}/{folderId}").
        val collections = uiState.collections.map { CollectionRow(it.collection) }
        @Suppress("UNCHECKED_CAST")
        addItems(rows.size + collections.size, null, AccountItem(rows.map { CatalogRow2(it) } + collections, rowFocusIndexes, remember { HashMap() }, focusMemory,
            CatalogScrollState(focusState.rowIndex, focusState.itemIndex, focusState.itemKey, rowFocusPositions.toMap(), catalogRowScrollStates = rowScrollPositions.toMap()),
            true, false, uiState, rowListStates, remember { HashMap() }, remember { mutableStateOf(emptyMap<Any?, Any?>()) },
            remember { mutableStateOf(emptyMap<Any?, Any?>()) }, onNavigateToDetail,
            // A row's "see all" (CatalogRowInvoker hands it the row's catalog, addon and type) opens the catalog's screen.
            { catalogId: Any?, addonId: Any?, type: Any? -> rows.firstOrNull { it.catalogId == catalogId && it.addonId == addonId && it.apiType == type }?.let(onCatalogSeeAll) },
            posterCardStyle,
            // A poster's long press opens its options (HomeScreen's poster dialog), as on the classic rows.
            { item: Any? -> (item as MetaPreview).let { onPosterLongPress(it, it.sourceAddonBaseUrl) } }, { _: Any? -> }, { item: Any? -> isWatched((item as MetaPreview).let { util.libraryItemKey(it.id, it.apiType) }) }, { _: Any?, _: Any? -> }, onCardFocused,
            // A row's next page (CatalogRowInvoker hands its catalog, addon and type to the loader near the row's end).
            { catalogId: Any?, addonId: Any?, type: Any? -> rows.firstOrNull { it.catalogId == catalogId && it.addonId == addonId && it.apiType == type }?.let(onLoadMore) }, openFolder,
            posterCardStyle, remember { mutableStateOf(false) },
            remember { mutableStateOf<Any?>(null) } as MutableState<Boolean>, remember { mutableStateOf(false) }))
        // With the layout settings' focused-poster trailer on, the focused card's trailer (as the view model found it: BackgroundSyncLambda
        // kind 1) plays through the first commit's TrailerPlaybackContent (app.home.FocusedPosterTrailer).
        if (uiState.playFocusedTrailer) app.home.FocusedPosterTrailer(uiState, focusedItemKey?.let { trailerUrls[it] }, if (focusedPreview != null) focusMemory.itemIndex else -1, listState)
    }
    // Each row's position is kept as its list moves (and where a row's list starts again): the first commit's BackgroundSyncLambda
    // kind 2 over the list states that AccountItem keeps by the rows' stable keys and hands to the rows.
    rowListStates.forEach { (key, rowList) ->
        LaunchedEffect(rowList) { BackgroundSyncLambda(rowList, mutableStateOf<Any?>(null), rowScrollPositions, onRowScrolled, key, null, null)(null) }
    }
}
