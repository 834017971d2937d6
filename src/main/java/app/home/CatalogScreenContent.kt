/*
 * Builds the TV home screen as a vertical lazy grid with a hero, a continue watching row, catalog
 * sections and collection folders. HomeGridContent reads the saved scroll and focus state plus the
 * UI state, then derives the ordered continue watching list, stable item keys, the split into
 * leading items and sections, and a position map of catalog dividers. It hands everything to
 * HomeGridLayout inside a BoxWithConstraints. HomeGridLayout adapts the typed callbacks into
 * untyped lambdas for GridBoxContent. HomeGridContent creates the shared mutable focus state: the
 * focused row key, per-row focused indexes, scroll-request counters and requester maps. Back bumps
 * a counter that RowItemContentInternal2 watches, and StickyDividerHeader overlays the current
 * section name.
 */
package app.home

import app.design.tokens.LayoutTokenDefaults
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.PosterShape

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.ui5.LoadingIndicator
import components.LocalCardDepthStyle
import components.LocalHideLoadingIndicator
import components.LocalUseLandscapePosters
import app.ui5.PosterCardStyle
import app.text.textDirectionFor
import navigation.LocalSidebarFocusRequester
import ordering.applyRowOrder
import ordering.resolveRowOrder
import settings.HomeRowType
import app.design.tokens.LocalFocusStyle
import app.design.tokens.LocalNuvioColors
import theme.NuvioSpacing
import theme.rememberCardGlow
import com.sysalin.tv.domain.model.MetaPreview
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.manitux.nuviotv.R
import components.PosterCardStyleDefaults
import media.StreamUtils
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import app.support.ContextImageLoader

/**
 * Draws one collection folder as a focusable TV card whose height follows its tile shape. Focus is
 * mirrored into local state for the card content, and onFocused is reported only when the card
 * gains focus.
 */
@Composable
internal fun CollectionFolderCard(
    folder: CollectionFolder,
    collectionId: String,
    glowEnabled: Boolean,
    cardStyle: PosterCardStyle,
    onClick: () -> Unit,
    focusRequester: FocusRequester?,
    onFocused: () -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(cardStyle.cornerRadius)
    val depthStyle: CardDepthStyle = LocalCardDepthStyle.current
    // Written by onFocusChanged below and handed to CollectionCardContent so the card content can
    // react to focus.
    val isFocused = remember { mutableStateOf(false) }
    // The key string joins the collection id, folder title and emoji, using an empty string when
    // there is no emoji, so a folder "Action" without emoji in collection "c1" gives "c1:Action:".
    val glow = rememberCardGlow(
        folder.coverImageUrl,
        "$collectionId:${folder.title}:${folder.coverEmoji ?: ""}",
        glowEnabled
    )
    // Landscape uses 16:9 (1.7777778) and square uses 1. Poster uses the style's own
    // width-to-height ratio, so a 140 by 210 style gives about 0.667.
    val aspectRatio = when (folder.tileShape) {
        PosterShape.LANDSCAPE -> 1.7777778f
        PosterShape.SQUARE -> 1.0f
        PosterShape.POSTER -> cardStyle.width / cardStyle.height
    }
    val colors = LocalNuvioColors.current
    // fillMaxWidth comes before aspectRatio, so the card takes the cell width and its height is
    // derived from that width.
    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(aspectRatio)
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .onFocusChanged {
                // Runs on both gain and loss of focus so the visual state clears, while onFocused
                // fires only on gain.
                isFocused.value = it.isFocused
                if (it.isFocused) onFocused()
            },
        shape = CardDefaults.shape(shape = shape),
        colors = CardDefaults.colors(
            containerColor = colors.cardBackground,
            focusedContainerColor = colors.cardBackground
        ),
        scale = CardDefaults.scale(focusedScale = cardStyle.focusedScale),
        border = CardDefaults.border(
            focusedBorder = Border(
                border = LocalFocusStyle.current.focusBorder(cardStyle.focusedBorderWidth, 1.0f),
                shape = shape
            )
        ),
        glow = glow
    ) {
        // Fills the card with the folder artwork, using the same shape and depth style as the
        // border, plus the tracked focus state.
        CollectionCardContent(shape, depthStyle, folder, isFocused, 0)(this as e0.b0, androidx.compose.runtime.currentComposer as h1.o_2, 0)
    }
}

/**
 * Composes the home grid and owns all of its focus bookkeeping. It restores the saved scroll
 * position and focused item, focuses the hero or first row on a fresh entry, handles Back inside
 * horizontal rows, and writes the position back on dispose. It shows a loading placeholder while
 * an expected hero has not arrived yet.
 */
@Composable
fun HomeGridContent(
    uiState: HomeUiState,
    gridFocusState: GridFocusState,
    onNavigateToDetail: (String, String, String) -> Unit,
    onContinueWatchingClick: (ContinueWatchingItem) -> Unit,
    onContinueWatchingOptions: ((ContinueWatchingItem) -> Unit)?,
    onContinueWatchingFocused: ((ContinueWatchingItem) -> Unit)?,
    showContinueWatchingProgress: Boolean,
    onNavigateToCatalogSeeAll: (String, String, String) -> Unit,
    onCollectionFolderClick: ((String, String) -> Unit)?,
    onRemoveContinueWatching: (String, String, Int?, Int?) -> Unit,
    onHeroItemClick: ((MetaPreview) -> Unit)?,
    onItemLongClick: ((MetaPreview, String) -> Unit)?,
    cardStyle: PosterCardStyle?,
    onItemFocused: ((MetaPreview) -> Unit)?,
    onSaveGridFocusState: (Int, Int, String?) -> Unit,
    onHeroFocusedIndexChange: ((Int) -> Unit)?,
    scrollToTopTrigger: Int
) {
    // The saved index and offset seed the grid state, so returning to the screen resumes at the
    // previous scroll position.
    val initialIndex = gridFocusState.verticalScrollIndex
    val focusedItemKey = gridFocusState.focusedItemKey
    val hasSavedFocus = gridFocusState.hasSavedFocus
    val initialOffset = gridFocusState.verticalScrollOffset
    val gridState = rememberLazyGridState(initialIndex, initialOffset)
    // Maps each grid item key to its requester. The layout fills it as items compose, and the
    // focus restore below looks the saved key up in it.
    val itemFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    // Starts as the saved key and is updated while focus moves, so the value written on dispose is
    // the last focused item.
    val lastFocusedKey = remember { mutableStateOf(focusedItemKey) }
    // Makes the saved-focus restore happen at most once for this composition, even though its
    // effect reruns whenever gridItems change.
    val focusRestored = remember { mutableStateOf(false) }
    // rememberSaveable keeps the focused card index of each row across recreation, not only across
    // recomposition.
    val continueWatchingFocusedIndex = rememberSaveable { mutableIntStateOf(0) }
    val catalogRowFocusedIndex = rememberSaveable { mutableIntStateOf(0) }
    // Per-index requesters let a row move focus back to a specific card, for example index 0 after
    // Back.
    val continueWatchingItemRequesters = remember { mutableMapOf<Int, FocusRequester>() }
    val catalogRowItemRequesters = remember { mutableMapOf<Int, FocusRequester>() }
    val continueWatchingFocusRequester = remember { FocusRequester() }
    val catalogRowFocusRequester = remember { FocusRequester() }
    val continueWatchingRowState = rememberLazyListState()
    val catalogRowState = rememberLazyListState()
    val rowHasFocus = remember { mutableStateOf(false) }
    val focusedRowKey = remember { mutableStateOf<String?>(null) }
    // Counters rather than flags: each increment is a new value, so the row's effect keyed on it
    // runs again. Zero means no request yet.
    val continueWatchingScrollRequest = remember { mutableIntStateOf(0) }
    val catalogRowScrollRequest = remember { mutableIntStateOf(0) }

    // Back moves a horizontal row to its start while one of its later items is focused.
    val backHandlerEnabled = if (rowHasFocus.value) {
        val rowKey = focusedRowKey.value
        rowKey != null && (if (rowKey == "continue_watching") {
            continueWatchingFocusedIndex.intValue
        } else {
            catalogRowFocusedIndex.intValue
        }) > 0
    } else {
        false
    }
    BackHandler(enabled = backHandlerEnabled) {
        // Resets the index first and then bumps the counter, so the row's effect scrolls to and
        // focuses index 0.
        if (focusedRowKey.value == "continue_watching") {
            continueWatchingFocusedIndex.intValue = 0
            continueWatchingScrollRequest.intValue++
        } else {
            catalogRowFocusedIndex.intValue = 0
            catalogRowScrollRequest.intValue++
        }
    }

    // The > 0 check keeps the initial value 0 from scrolling. Each later increment animates to the
    // top, but passing the same value again does not relaunch the effect.
    LaunchedEffect(scrollToTopTrigger) {
        if (scrollToTopTrigger > 0) {
            gridState.animateScrollToItem(0)
        }
    }

    // On leaving the composition, stores the first visible index, its offset and the last focused
    // key so the next entry can restore them.
    DisposableEffect(Unit) {
        onDispose {
            onSaveGridFocusState(
                gridState.firstVisibleItemIndex,
                gridState.firstVisibleItemScrollOffset,
                lastFocusedKey.value
            )
        }
    }

    // Re-applies the saved position whenever the saved index or offset changes after the grid
    // state was first created.
    LaunchedEffect(initialIndex, initialOffset) {
        gridState.scrollToItem(gridFocusState.verticalScrollIndex, gridFocusState.verticalScrollOffset)
    }

    val gridItems = uiState.gridItems
    val rowOrderOverrides = uiState.rowOrderOverrides
    val rowOrderKey = uiState.rowOrderKey
    val allContinueWatchingItems = uiState.continueWatchingItems
    val showContinueWatching = uiState.showContinueWatching
    // Empty when the row is hidden; otherwise the items are reordered by the order resolved for
    // the continue watching row type. It is recomputed when any of the four inputs changes.
    val continueWatchingItems = remember(showContinueWatching, allContinueWatchingItems, rowOrderKey, rowOrderOverrides) {
        if (showContinueWatching) {
            applyRowOrder(
                resolveRowOrder(rowOrderKey, HomeRowType.CONTINUE_WATCHING, rowOrderOverrides),
                allContinueWatchingItems
            )
        } else {
            emptyList()
        }
    }
    // The continue watching row takes one grid slot ahead of gridItems, so divider positions below
    // are shifted by this value.
    val continueWatchingOffset = if (continueWatchingItems.isNotEmpty()) 1 else 0

    // Restores focus only once the requester for the saved key has been registered. If it is
    // missing, focusRestored stays false and the rerun after the next gridItems change tries
    // again. runCatching absorbs a requestFocus on a requester that is not attached yet.
    LaunchedEffect(gridItems, hasSavedFocus, focusedItemKey) {
        if (hasSavedFocus && !focusRestored.value) {
            val requester = focusedItemKey?.let { itemFocusRequesters[it] }
            if (requester != null) {
                runCatching { requester.requestFocus() }
                lastFocusedKey.value = focusedItemKey
                focusRestored.value = true
            }
        }
    }

    // LinkedHashMap keeps dividers in ascending position order, which StickyDividerHeader relies
    // on. Dividers at gridItems 2 and 9 with a continue watching row are stored at 3 and 10.
    val dividerIndex = remember(gridItems, continueWatchingOffset) {
        val dividersByPosition = LinkedHashMap<Int, DividerInfo>()
        gridItems.forEachIndexed { index, item ->
            if (item is DividerGridItem) {
                dividersByPosition[index + continueWatchingOffset] =
                    DividerInfo(item.catalogName, item.catalogId, item.addonId, item.type)
            }
        }
        DividerIndex(dividersByPosition)
    }

    val heroFirst = remember(gridItems) { gridItems.firstOrNull() is HeroGridItem }
    // Less top padding when the hero leads the grid, and larger padding when content starts
    // directly.
    val topPadding = if (heroFirst) LayoutTokenDefaults.tokens.xs else LayoutTokenDefaults.tokens.lg
    // With a hero, the header appears only once the hero item has scrolled out. Without one, any
    // scroll offset shows it.
    val showStickyHeader = remember(heroFirst, gridState) {
        derivedStateOf {
            if (heroFirst) {
                gridState.firstVisibleItemIndex > 0
            } else {
                gridState.firstVisibleItemIndex > 0 || gridState.firstVisibleItemScrollOffset > 0
            }
        }
    }
    // True only on a fresh entry with no saved focus and a scroll position of 0/0. Auto-focus and
    // the loading placeholder depend on it.
    val isAtInitialPosition = remember(hasSavedFocus, initialIndex, initialOffset) {
        !hasSavedFocus && initialIndex == 0 && initialOffset == 0
    }
    val heroFocusRequester = remember { FocusRequester() }
    val heroIndex = rememberSaveable { mutableIntStateOf(0) }
    // The saved key "hero" asks for focus to return to the hero rather than a grid card.
    val restoreHeroFocus = hasSavedFocus && focusedItemKey == "hero"
    val firstRowFocusRequester = remember { FocusRequester() }
    val hasContinueWatching = continueWatchingItems.isNotEmpty()
    val hasContentRows = remember(gridItems) {
        gridItems.any { it is ContentGridItem || it is SeeAllGridItem }
    }
    // Set once any scroll starts and never reset. This stops the initial auto-focus below from
    // pulling focus back after the user has moved.
    val userHasScrolled = remember { mutableStateOf(false) }
    LaunchedEffect(gridState) {
        snapshotFlow { gridState.isScrollInProgress }.collect { scrolling ->
            if (scrolling) userHasScrolled.value = true
        }
    }

    // A hero is expected when the section is enabled and has items. It is ready once the hero item
    // leads gridItems, or when none is expected.
    val heroExpected = uiState.heroSectionEnabled && uiState.heroItems.isNotEmpty()
    val heroReady = !heroExpected || heroFirst
    val heroWaitFinished = remember { mutableStateOf(false) }
    // Only ever set to true: either the screen left its initial position or no hero is expected.
    // Either way the placeholder cannot return.
    LaunchedEffect(isAtInitialPosition, heroExpected) {
        if (!isAtInitialPosition || !heroExpected) {
            heroWaitFinished.value = true
        }
    }
    // The placeholder shows only at the initial position while an expected hero is still missing
    // from gridItems.
    val showLoadingPlaceholder = isAtInitialPosition && !heroReady && !heroWaitFinished.value

    // Reruns as the hero, continue watching or content rows appear. It focuses the hero first,
    // otherwise the first row, and does nothing when neither exists or the user already scrolled.
    LaunchedEffect(isAtInitialPosition, heroFirst, hasContinueWatching, hasContentRows) {
        if (!isAtInitialPosition || userHasScrolled.value) return@LaunchedEffect
        runCatching {
            when {
                heroFirst -> heroFocusRequester.requestFocus()
                hasContinueWatching || hasContentRows -> firstRowFocusRequester.requestFocus()
            }
        }
    }

    // Scrolls to item 0 first so the hero is composed and attached before its requester is asked
    // for focus.
    LaunchedEffect(restoreHeroFocus, heroFirst) {
        if (restoreHeroFocus && heroFirst) {
            gridState.scrollToItem(0)
            runCatching { heroFocusRequester.requestFocus() }
        }
    }

    // Pairs each item with a key for the lazy grid. Content keys get an occurrence suffix, so the
    // same item listed twice in one catalog becomes "..._0" and "..._1" instead of clashing.
    val keyedItems = remember(gridItems) {
        val contentKeyCounts = LinkedHashMap<String, Int>()
        gridItems.map { item ->
            val key = when (item) {
                is HeroGridItem -> "hero"
                is DividerGridItem ->
                    "divider_${item.addonBaseUrl.hashCode()}_${item.catalogId}_${item.addonId}_${item.type}"
                is ContentGridItem -> {
                    val baseKey = "content_${item.addonBaseUrl.hashCode()}_${item.catalogId}_${item.item.id}"
                    val occurrence = contentKeyCounts.getOrDefault(baseKey, 0)
                    contentKeyCounts[baseKey] = occurrence + 1
                    "${baseKey}_$occurrence"
                }
                is SeeAllGridItem ->
                    "see_all_${item.addonBaseUrl.hashCode()}_${item.catalogId}_${item.addonId}_${item.type}"
                is CollectionHeaderGridItem -> "col_header_${item.collectionId}"
                is CollectionFolderGridItem -> "col_folder_${item.collectionId}_${item.folder.id}"
            }
            item to key
        }
    }
    // Index of the first divider or collection header, or -1 when gridItems has neither.
    val firstSectionIndex = remember(keyedItems) {
        keyedItems.indexOfFirst { (item, _) -> item is DividerGridItem || item is CollectionHeaderGridItem }
    }
    // Items before the first section, such as the hero. This is all items when there is no section
    // and none when a section starts at index 0.
    val leadingItems = remember(keyedItems, firstSectionIndex) {
        when {
            firstSectionIndex > 0 -> keyedItems.subList(0, firstSectionIndex)
            firstSectionIndex == 0 -> emptyList()
            else -> keyedItems
        }
    }
    // From the first section to the end. subList returns views over keyedItems, which are rebuilt
    // rather than mutated.
    val sectionItems = remember(keyedItems, firstSectionIndex) {
        if (firstSectionIndex >= 0) keyedItems.subList(firstSectionIndex, keyedItems.size) else emptyList()
    }

    // Returns before any grid is composed; the indicator itself is skipped when
    // LocalHideLoadingIndicator is set.
    if (showLoadingPlaceholder) {
        if (!LocalHideLoadingIndicator.current) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                LoadingIndicator.show(null, 0L, androidx.compose.runtime.currentComposer, 0, 3)
            }
        }
        return
    }

    // The header is drawn after the grid inside the same Box, so it sits on top of the scrolling
    // content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalNuvioColors.current.background)
    ) {
        // May be null; HomeGridLayout then substitutes a freshly remembered requester.
        val sidebarFocusRequester = LocalSidebarFocusRequester.current
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            HomeGridLayout(
                cardStyle = cardStyle,
                sectionItems = sectionItems,
                sidebarFocusRequester = sidebarFocusRequester,
                heroFirst = heroFirst,
                topPadding = topPadding,
                gridState = gridState,
                leadingItems = leadingItems,
                isAtInitialPosition = isAtInitialPosition,
                restoreHeroFocus = restoreHeroFocus,
                uiState = uiState,
                heroIndex = heroIndex,
                onNavigateToDetail = onNavigateToDetail,
                continueWatchingItems = continueWatchingItems,
                continueWatchingRowState = continueWatchingRowState,
                onContinueWatchingClick = onContinueWatchingClick,
                onRemoveContinueWatching = onRemoveContinueWatching,
                onContinueWatchingOptions = onContinueWatchingOptions,
                showContinueWatchingProgress = showContinueWatchingProgress,
                onContinueWatchingFocused = onContinueWatchingFocused,
                continueWatchingFocusedIndex = continueWatchingFocusedIndex,
                catalogRowState = catalogRowState,
                catalogRowFocusedIndex = catalogRowFocusedIndex,
                hasContinueWatching = hasContinueWatching,
                onHeroItemClick = onHeroItemClick,
                onHeroFocusedIndexChange = onHeroFocusedIndexChange,
                onItemFocused = onItemFocused,
                onItemLongClick = onItemLongClick,
                onNavigateToCatalogSeeAll = onNavigateToCatalogSeeAll,
                onCollectionFolderClick = onCollectionFolderClick,
                rowHasFocus = rowHasFocus,
                focusedRowKey = focusedRowKey,
                continueWatchingFocusRequester = continueWatchingFocusRequester,
                catalogRowFocusRequester = catalogRowFocusRequester,
                lastFocusedKey = lastFocusedKey,
                heroFocusRequester = heroFocusRequester,
                itemFocusRequesters = itemFocusRequesters,
                continueWatchingScrollRequest = continueWatchingScrollRequest,
                continueWatchingItemRequesters = continueWatchingItemRequesters,
                catalogRowScrollRequest = catalogRowScrollRequest,
                catalogRowItemRequesters = catalogRowItemRequesters,
                firstRowFocusRequester = firstRowFocusRequester
            )
        }
        StickyDividerHeader(gridState, dividerIndex, showStickyHeader)
    }
}

/**
 * Overlays the catalog name of the section currently at the top of the grid, fading in and out
 * with the visibility state.
 */
@Composable
private fun StickyDividerHeader(
    gridState: LazyGridState,
    dividerIndex: DividerIndex,
    isVisible: State<Boolean>
) {
    // Takes the last divider at or before the first visible index. With dividers at 3 and 10 and
    // first visible 7, the label is the one at 3; before 3 it is null.
    val currentLabel = remember(dividerIndex, gridState) {
        derivedStateOf {
            val firstVisible = gridState.firstVisibleItemIndex
            dividerIndex.dividersByPosition.entries
                .lastOrNull { it.key <= firstVisible }
                ?.value
                ?.catalogName
        }
    }
    // Requires both scrolling, through isVisible, and a divider above the viewport.
    AnimatedVisibility(
        visible = isVisible.value && currentLabel.value != null,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The label can turn null while the fade-out still composes this content, so the empty
        // fallback keeps Text given a string.
        CatalogDividerHeader(text = currentLabel.value ?: "")
    }
}

/**
 * Shows a collection's title as a full-width headline, with its text direction taken from the
 * title by textDirectionFor.
 */
@Composable
internal fun CollectionHeader(
    title: String,
    modifier: Modifier = Modifier
) {
    val spacing = NuvioSpacing
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = spacing.lg, bottom = spacing.md)
    ) {
        val style = MaterialTheme.typography.headlineMedium.copy(textDirection = textDirectionFor(title))
        Text(
            text = title,
            color = LocalNuvioColors.current.textPrimary,
            style = style
        )
    }
}

/**
 * Draws the "see all" tile at the end of a catalog section. It is sized like the section's
 * posters, full width and landscape when landscape posters are on, otherwise the style's fixed
 * width and height.
 */
@Composable
internal fun SeeAllCard(
    onClick: () -> Unit,
    cardStyle: PosterCardStyle,
    focusRequester: FocusRequester?,
    onFocused: () -> Unit,
    modifier: Modifier = Modifier
) {
    val cornerRadius = cardStyle.cornerRadius
    val cardWidth = cardStyle.width
    val shape = RoundedCornerShape(cornerRadius)
    val depthStyle: CardDepthStyle = LocalCardDepthStyle.current
    val useLandscape = LocalUseLandscapePosters.current
    // Only the portrait branch below uses this height; the landscape branch sizes the card by
    // aspect ratio from the full width.
    val cardHeight = if (useLandscape) cardWidth / PosterShape.LANDSCAPE.aspectRatio() else cardStyle.height
    // In landscape the column fills its cell; otherwise it is pinned to the card width so the
    // spacer below matches.
    Column(modifier = if (useLandscape) modifier.fillMaxWidth() else modifier.width(cardWidth)) {
        val cardModifier = if (useLandscape) {
            Modifier.fillMaxWidth().aspectRatio(PosterShape.LANDSCAPE.aspectRatio())
        } else {
            Modifier.width(cardWidth).height(cardHeight)
        }
        val colors = LocalNuvioColors.current
        // Same shape, colors, scale and focused border as the poster cards, so the tile looks like
        // one more item in the row.
        Card(
            onClick = onClick,
            modifier = cardModifier
                .onFocusChanged { if (it.isFocused) onFocused() }
                .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier),
            shape = CardDefaults.shape(shape = shape),
            colors = CardDefaults.colors(
                containerColor = colors.cardBackground,
                focusedContainerColor = colors.cardBackground
            ),
            scale = CardDefaults.scale(focusedScale = cardStyle.focusedScale),
            border = CardDefaults.border(
                focusedBorder = Border(
                    border = LocalFocusStyle.current.focusBorder(cardStyle.focusedBorderWidth, 1.0f),
                    shape = shape
                )
            )
        ) {
            // The artwork uses the card's shape and the current depth style so its edges follow
            // the card's corners.
            SeeAllArtwork(shape = shape, depthStyle = depthStyle)
        }
        // Keeps the same height as the title line under regular cards.
        Spacer(
            modifier = (if (useLandscape) Modifier.fillMaxWidth() else Modifier.width(cardWidth))
                .padding(top = LayoutTokenDefaults.tokens.sm)
                .height(MaterialTheme.typography.titleMedium.lineHeight.value.dp)
        )
    }
}

/**
 * Draws a catalog name over a vertical fade of the screen background so grid content scrolling
 * underneath stays readable.
 */
@Composable
internal fun CatalogDividerHeader(
    text: String,
    modifier: Modifier = Modifier
) {
    val background = LocalNuvioColors.current.background
    // Opaque at the top, 95% alpha at 70% of the height, and transparent at the bottom edge. It is
    // rebuilt only when the background color changes.
    val gradient = remember(background) {
        Brush.verticalGradient(
            0.0f to background,
            0.7f to background.copy(alpha = 0.95f),
            1.0f to Color.Transparent
        )
    }
    val spacing = NuvioSpacing
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(gradient)
            .padding(horizontal = spacing.xl, vertical = spacing.md)
    ) {
        val style = MaterialTheme.typography.titleLarge.copy(textDirection = textDirectionFor(text))
        Text(
            text = text,
            color = LocalNuvioColors.current.textPrimary,
            style = style
        )
    }
}

/**
 * The grid under HomeGridContent, as the first commit's BoxWithConstraints body (GridBoxContent) lays it out: columns
 * from the width, each section cut to a few rows with its "see all" after them, the cells from [ExternalIds].
 */
@Composable
@Suppress("UNCHECKED_CAST")
private fun BoxWithConstraintsScope.HomeGridLayout(
    cardStyle: PosterCardStyle?,
    sectionItems: List<Pair<HomeGridItem, String>>,
    sidebarFocusRequester: FocusRequester?,
    heroFirst: Boolean,
    topPadding: Dp,
    gridState: LazyGridState,
    leadingItems: List<Pair<HomeGridItem, String>>,
    isAtInitialPosition: Boolean,
    restoreHeroFocus: Boolean,
    uiState: HomeUiState,
    heroIndex: app.state.IntState,
    onNavigateToDetail: (String, String, String) -> Unit,
    continueWatchingItems: List<ActionTarget>,
    continueWatchingRowState: LazyListState,
    onContinueWatchingClick: (ContinueWatchingItem) -> Unit,
    onRemoveContinueWatching: (String, String, Int?, Int?) -> Unit,
    onContinueWatchingOptions: ((ContinueWatchingItem) -> Unit)?,
    showContinueWatchingProgress: Boolean,
    onContinueWatchingFocused: ((ContinueWatchingItem) -> Unit)?,
    continueWatchingFocusedIndex: app.state.IntState,
    catalogRowState: LazyListState,
    catalogRowFocusedIndex: app.state.IntState,
    hasContinueWatching: Boolean,
    onHeroItemClick: ((MetaPreview) -> Unit)?,
    onHeroFocusedIndexChange: ((Int) -> Unit)?,
    onItemFocused: ((MetaPreview) -> Unit)?,
    onItemLongClick: ((MetaPreview, String) -> Unit)?,
    onNavigateToCatalogSeeAll: (String, String, String) -> Unit,
    onCollectionFolderClick: ((String, String) -> Unit)?,
    rowHasFocus: MutableState<Boolean>,
    focusedRowKey: MutableState<String?>,
    continueWatchingFocusRequester: FocusRequester,
    catalogRowFocusRequester: FocusRequester,
    lastFocusedKey: MutableState<String?>,
    heroFocusRequester: FocusRequester,
    itemFocusRequesters: MutableMap<String, FocusRequester>,
    continueWatchingScrollRequest: app.state.IntState,
    continueWatchingItemRequesters: MutableMap<Int, FocusRequester>,
    catalogRowScrollRequest: app.state.IntState,
    catalogRowItemRequesters: MutableMap<Int, FocusRequester>,
    firstRowFocusRequester: FocusRequester,
) = GridBoxContent(
    cardStyle ?: PosterCardStyleDefaults.Standard, sectionItems, sidebarFocusRequester ?: remember { FocusRequester() }, heroFirst,
    topPadding, gridState, leadingItems, isAtInitialPosition, restoreHeroFocus, uiState, heroIndex,
    { entry, id, addon ->
        when (entry) {
            is HeroRow -> entry.items.first().let { hero -> onHeroItemClick?.invoke(hero) ?: onNavigateToDetail(hero.id, hero.apiType, hero.sourceAddonBaseUrl.orEmpty()) }
            is ContentRow -> onNavigateToDetail(entry.item.id, entry.item.apiType, entry.addonBaseUrl)
            else -> onNavigateToDetail(entry as String, id as String, addon as String)
        }
    }, continueWatchingItems, continueWatchingRowState,
    onContinueWatchingClick as (Any?) -> Unit, onRemoveContinueWatching as (Any?, Any?, Any?, Any?) -> Unit,
    onContinueWatchingOptions as ((Any?) -> Unit)?, showContinueWatchingProgress, onContinueWatchingFocused as ((Any?) -> Unit)?,
    continueWatchingFocusedIndex, catalogRowState, catalogRowFocusedIndex, hasContinueWatching, { _: Any? -> false } as (Any?) -> Unit,
    { it: Any? -> onItemFocused?.invoke(it as MetaPreview) }, { _ -> }, { row, _ -> (row as ContentRow).let { onItemLongClick?.invoke(it.item, it.addonBaseUrl) } },
    { section, _, _ -> (section as SeeAll).let { onNavigateToCatalogSeeAll(it.catalogId, it.addonId, it.type) } },
    { row, _ -> (row as CollectionFolderRow).let { onCollectionFolderClick?.invoke(it.collectionId, it.folder.id) } }, rowHasFocus,
    focusedRowKey, continueWatchingFocusRequester, catalogRowFocusRequester, lastFocusedKey, heroFocusRequester,
    itemFocusRequesters as Map<Any?, Any?>, continueWatchingScrollRequest, continueWatchingItemRequesters as Map<Any?, Any?>,
    catalogRowScrollRequest, catalogRowItemRequesters as Map<Any?, Any?>, firstRowFocusRequester,
)(this, androidx.compose.runtime.currentComposer, 0)

/**
 * The grid's continue watching row (HomeGridContent's "continue_watching" item): its cards, each opening its entry or
 * its options, a focused card kept as the grid's focused row and index; Back's request brings the row to its start.
 */
@Suppress("UNCHECKED_CAST")
class RowItemContentInternal2(
    val continueWatchingScrollRequest: State<Int>,
    val continueWatchingRowState: LazyListState,
    val isAtInitialPosition: Boolean,
    val heroFirst: Boolean,
    val uiState: HomeUiState,
    val cardStyle: PosterCardStyle,
    val continueWatchingItems: List<*>,
    val onContinueWatchingClick: Function1<*, *>,
    val onNavigateToDetail: Function3<*, *, *, *>,
    val onRemoveContinueWatching: Function4<*, *, *, *, *>,
    val onContinueWatchingOptions: Function1<*, *>?,
    val showContinueWatchingProgress: Boolean,
    val onContinueWatchingFocused: Function1<*, *>?,
    val maxWidth: Float,
    val continueWatchingFocusedIndex: State<Int>,
    val continueWatchingItemRequesters: Map<*, *>,
    val continueWatchingFocusRequester: focus.FocusRequester,
    val focusedRowKey: app.state.MutableState<*>,
) : (Any?) -> Unit {
    // Composes the row for the given scope in three steps: the Back scroll-request effect, image
    // preloading for the cards, then the row itself with its callbacks and focus wiring.
    override fun invoke(scope: Any?) {
        // The fields are typed loosely, so these casts recover the map and state types the row and
        // its effect work with.
        val requesters = continueWatchingItemRequesters as MutableMap<Int, FocusRequester>
        val focusedIndex = continueWatchingFocusedIndex as androidx.compose.runtime.MutableIntState
        // Back asks the row to return to its start (HomeGridContent bumps the request).
        val scrollRequest = continueWatchingScrollRequest as androidx.compose.runtime.IntState
        // Keyed on the counter, so each Back press reruns it and the initial 0 is ignored. It
        // scrolls to the focused index, which Back set to 0, and then focuses that card if its
        // requester is registered.
        LaunchedEffect(scrollRequest.intValue) {
            if (scrollRequest.intValue > 0) {
                continueWatchingRowState.scrollToItem(focusedIndex.intValue)
                runCatching { requesters[focusedIndex.intValue]?.requestFocus() }
            }
        }
        // The cards' images go into the image loader's memory cache ahead of their showing.
        val context = LocalContext.current
        val density = LocalDensity.current
        // Kept across recompositions, while its value is replaced on each composition with a
        // snapshot of the current items wrapped as ContinueWatchingItem.
        val preloadState = remember { mutableStateOf(CatalogRowState2(ProgressSnapshot(emptyList(), emptyList(), true))) }
        preloadState.value = CatalogRowState2(ProgressSnapshot((continueWatchingItems as List<ActionTarget>).map(::ContinueWatchingItem), emptyList(), true))
        // Created once for this composition and reused by every preloader launch.
        val imageLoader = remember { ContextImageLoader.create(context) }
        // Relaunches when the loading flag changes and preloads at a fixed 240 by 135 dp, a 16:9
        // size, using the row's list state and the card style.
        LaunchedEffect(uiState.isLoading) {
            CardImagePreloader({ true }, mutableStateOf(uiState.isLoading), density, preloadState, uiState.continueWatchingCardStyle, 240.dp, 135.dp,
                showContinueWatchingProgress, 0.dp, 0.dp, 0.dp, 0.dp, imageLoader, false, false, context, continueWatchingRowState)(this)
        }
        // The first commit's row (CatalogRowContent.ContinueWatchingRow): a card opens its entry, its options its details or its removal; a focused
        // card is kept as the grid's focused row and index (its index through ValueForwarder kind 1).
        app.ui5.CatalogRowContent.ContinueWatchingRow(continueWatchingItems,
            { entry: Any? -> (onContinueWatchingClick as (Any?) -> Unit)(ContinueWatchingItem(entry as ActionTarget)) },
            ItemCallbackAdapter(1, onNavigateToDetail as (String, String, String) -> Unit),
            FocusCallbackAdapter(3, onRemoveContinueWatching as Function4<*, *, *, *, Unit>), null, false,
            { entry: Any? ->
                (focusedRowKey as MutableState<String?>).value = "continue_watching"
                (onContinueWatchingFocused as ((Any?) -> Unit)?)?.invoke(ContinueWatchingItem(entry as ActionTarget))
            }, null, stringResource(R.string.home_continue_watching), 0f, 0, focusedIndex, requesters,
            continueWatchingRowState, app.ui.ValueForwarder(1, focusedIndex as app.state.r1_2), continueWatchingFocusRequester, true, showContinueWatchingProgress, uiState.continueWatchingCardStyle,
            0f, null, null, androidx.compose.runtime.currentComposer, 0, 0)
    }
}
