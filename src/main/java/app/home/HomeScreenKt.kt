/*
 * Builds the TV home screen. HomeScreen collects the view model's UI, hero and readiness flows,
 * works out when the loading overlay may lift, and hands the result to the home content. On top of
 * that content it can open a poster options dialog, a list picker and a list sync results dialog.
 * The three layout composables each connect one layout's focus flows and view-model method
 * references to its content composable, in the argument order that composable expects. The source
 * controls form a row in which a menu button opens a selection dialog for catalog groups or
 * repositories, and a dropdown lists catalog or stream entries filtered by that choice. The poster
 * options and source selection dialogs are tracked in local Compose state that their callbacks
 * clear, while the list dialogs follow flags in the UI state.
 */
@file:JvmName("HomeScreenKt")

package app.home

import app.ui.settings.restartGroup
import app.design.tokens.LayoutTokenDefaults
import android.util.Log
import androidx.activity.compose.ReportDrawnWhen
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.MetaPreview
import common.ModernHomeContent
import components.LocalAppStartupState
import components.LocalShowStartupLoading
import app.ui5.PosterCardStyle
import components.PosterCardStyleDefaults
import components.StandardBackdropDialog
import components.shouldShowStartupLoading
import focus.LocalHomeDownFocusRequester
import focus.LocalHomeFocusRequester
import lists.ListSyncResultsDialog
import app.design.tokens.LocalAppColors
import app.design.tokens.LocalFocusIndicator
import theme.borderStroke
import util.libraryItemKey
import kotlin.math.roundToInt

/**
 * Shared height for the menu buttons, the dropdown triggers and the refresh button, so the
 * controls in the source row line up at the same height.
 */
val SourceControlHeight = 52.dp

/**
 * Classic layout: reads the classic focus state and the focus restore counter from the view model
 * and passes them to ClassicHomeContent. It also passes the view model's row scroll and focus
 * position maps and its event handlers as method references.
 */
@Composable
fun ClassicHomeLayout(
    viewModel: HomeViewModel,
    uiState: HomeUiState,
    posterCardStyle: PosterCardStyle,
    onNavigateToDetail: (String, String, String?) -> Unit,
    onCatalogSeeAll: (CatalogRow) -> Unit,
    onContinueWatchingClick: (MetaPreview) -> Unit,
    onCollectionClick: (String) -> Unit,
    isLoadingOverlayVisible: Boolean,
    onPlayEpisode: (String, String, String?) -> Unit,
    onResumePlayback: (String, String) -> Unit,
    isWatched: (String) -> Boolean,
    onPosterLongPress: (MetaPreview, String?) -> Unit,
) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(DispatchAction(
        viewModel, uiState, posterCardStyle, onNavigateToDetail, onCatalogSeeAll, onContinueWatchingClick, onCollectionClick,
        isLoadingOverlayVisible, onPlayEpisode, onResumePlayback, isWatched, onPosterLongPress, 0, 0)) {
    // Collected as state so that every new focus state the view model emits recomposes the content
    // with the saved row and item to restore.
    val focusState by viewModel.classicFocusState.collectAsState()
    // The restore counter is forwarded as is; when the view model changes it, ClassicHomeContent
    // receives a new value and recomposes.
    val focusRestoreVersion by viewModel.focusRestoreVersion.collectAsState()
    // Arguments are positional, so their order must match ClassicHomeContent's parameter list;
    // swapping two callbacks of the same type would still compile but wire the wrong handler.
    ClassicHomeContent(
        uiState,
        posterCardStyle,
        focusState,
        viewModel.rowScrollPositions,
        viewModel.rowFocusPositions,
        onNavigateToDetail,
        onCatalogSeeAll,
        onContinueWatchingClick,
        onCollectionClick,
        isLoadingOverlayVisible,
        onPlayEpisode,
        onResumePlayback,
        viewModel::loadMoreCatalogItems,
        isWatched,
        onPosterLongPress,
        viewModel::onContinueWatchingRemove,
        viewModel::onCatalogRowVisible,
        viewModel::onCatalogItemFocused,
        viewModel::onClassicRowFocused,
        focusRestoreVersion,
        viewModel::onClassicItemFocused,
        viewModel::onClassicFocusRestored,
        viewModel.trailerUrls,
    )
}

/**
 * Grid layout: adapts the screen-level callbacks to HomeGridContent's named parameters.
 * Continue-watching entries are split into resume or play, and see-all requests are turned back
 * into a CatalogRow.
 */
@Composable
fun GridHomeLayout(
    viewModel: HomeViewModel,
    uiState: HomeUiState,
    posterCardStyle: PosterCardStyle,
    onNavigateToDetail: (String, String, String?) -> Unit,
    onCatalogSeeAll: (CatalogRow) -> Unit,
    onContinueWatchingClick: (MetaPreview) -> Unit,
    onCollectionClick: (String) -> Unit,
    isLoadingOverlayVisible: Boolean,
    onPlayEpisode: (String, String, String?) -> Unit,
    onResumePlayback: (String, String) -> Unit,
    isWatched: (String) -> Boolean,
    onPosterLongPress: (MetaPreview, String?) -> Unit,
) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(DispatchAction(
        viewModel, uiState, posterCardStyle, onNavigateToDetail, onCatalogSeeAll, onContinueWatchingClick, onCollectionClick,
        isLoadingOverlayVisible, onPlayEpisode, onResumePlayback, isWatched, onPosterLongPress, 0, 1)) {
    // The grid keeps its own focus state in the view model, separate from the classic one, and
    // writes it back through saveGridFocusState.
    val focusState by viewModel.gridFocusState.collectAsState()
    // The navigation state is read from a composition local and used only when a folder card is
    // clicked. In the call below, an empty addon base URL is passed on as null (for example ""
    // becomes null). See-all finds the row whose catalogId, addonId and apiType all match, and
    // does nothing when none match. The hero, item-focus and continue-watching option hooks are
    // left null, and the scroll-to-top trigger stays 0.
    val navigation = androidx.compose.runtime.currentComposer.j(app.ui5.NavigationLocals.LocalNavigationState) as app.ui5.NavigationState?
    HomeGridContent(
        uiState = uiState,
        gridFocusState = focusState,
        onNavigateToDetail = { id, type, addonBaseUrl -> onNavigateToDetail(id, type, addonBaseUrl.ifEmpty { null }) },
        // A title in progress resumes; a next episode plays.
        onContinueWatchingClick = { watching ->
            when (val item = watching.item) {
                is InProgress -> onResumePlayback(item.progress.contentId, item.progress.videoId)
                is NextUp -> onPlayEpisode(item.info.contentId, item.info.contentType, item.info.videoId)
            }
        },
        onContinueWatchingOptions = null,
        onContinueWatchingFocused = null,
        showContinueWatchingProgress = uiState.cardShowProgress,
        onNavigateToCatalogSeeAll = { catalogId, addonId, type ->
            uiState.catalogRows.firstOrNull { it.catalogId == catalogId && it.addonId == addonId && it.apiType == type }?.let(onCatalogSeeAll)
        },
        // A folder's card opens the folder's page (the first commit's ActionDispatcher kind 0: "folder_detail/{collectionId}/{folderId}").
        onCollectionFolderClick = { collectionId, folderId -> app.navigation.ActionDispatcher(navigation!!.navController, 0)(collectionId, folderId) },
        // The row's removal (a card's long press, then Delete) takes it off continue watching (ContentRequestFunction -> DelayedSource).
        onRemoveContinueWatching = { contentId, type, season, episode -> ContentRequestFunction(0, viewModel)(contentId, season, episode, type == "movie") },
        onHeroItemClick = null,
        onItemLongClick = onPosterLongPress,
        cardStyle = posterCardStyle,
        onItemFocused = null,
        onSaveGridFocusState = viewModel::saveGridFocusState,
        onHeroFocusedIndexChange = null,
        scrollToTopTrigger = 0,
    )
}

/**
 * Dialog for choosing which lists a title belongs to; the selection map, busy flag and error
 * message come from the caller, and toggling, saving and dismissing are forwarded to it.
 */
@Composable
fun ListPickerDialog(
    title: String,
    tabs: List<LibraryListTab>,
    selection: Map<String, Boolean>,
    isBusy: Boolean,
    errorMessage: String?,
    onToggleTab: (String) -> Unit,
    onSave: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Remembered so the same requester survives recomposition; a fresh one each time would not be
    // the one attached inside the dialog content.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested once when the dialog enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // The fixed 500 dp width and the shared subtitle come from here; the title is the caller's.
    StandardBackdropDialog(
        onDismiss = onDismiss,
        title = title,
        subtitle = stringResource(R.string.detail_lists_subtitle),
        width = 500.dp,
    ) {
        // The requester goes to ListPickerContent, which is where it must be attached for the
        // requestFocus call above to find a target.
        ListPickerContent(errorMessage, tabs, selection, isBusy, onToggleTab, focusRequester, onSave)
    }
}

/**
 * Options shown after a long press on a poster; every flag is read by the caller from the UI
 * state, and the three actions are handed in already bound to the item.
 */
@Composable
fun PosterOptionsDialog(
    title: String,
    isInLibrary: Boolean,
    isLibraryActionPending: Boolean,
    isRemoteLibrary: Boolean,
    isMovie: Boolean,
    isSeries: Boolean,
    isWatched: Boolean,
    isWatchedActionPending: Boolean,
    onDismiss: () -> Unit,
    onOpenDetails: () -> Unit,
    onToggleLibrary: () -> Unit,
    onToggleWatched: () -> Unit,
) {
    // Same one-time focus request as the other dialogs, so D-pad input lands inside the dialog as
    // soon as it opens.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    StandardBackdropDialog(
        onDismiss = onDismiss,
        title = title,
        subtitle = stringResource(R.string.home_poster_dialog_subtitle),
    ) {
        // DialogContent takes its arguments in a different order from this function's parameters,
        // so when adding or moving one, follow DialogContent's order, not this list's.
        DialogContent(
            onOpenDetails,
            focusRequester,
            isLibraryActionPending,
            onToggleLibrary,
            isMovie,
            isSeries,
            isWatchedActionPending,
            onToggleWatched,
            isRemoteLibrary,
            isInLibrary,
            isWatched,
            0,
        ).invoke(e0.b0.a, androidx.compose.runtime.currentComposer as h1.o_2, 0)
    }
}

/**
 * Shared picker for catalog groups and repositories; isCatalogSelection chooses the title and
 * whether the extra server-catalogs entry is offered.
 */
@Composable
fun SourceSelectionDialog(
    options: List<SourceOption>,
    selectedId: String?,
    isCatalogSelection: Boolean,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Only the catalog selection offers the server catalogs entry
    val serverCatalogsId = if (isCatalogSelection) "server-catalogs" else null
    // Requested once on entry, so the first option the content attaches this requester to takes
    // focus.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // Scrolling is turned off here, and the shadow elevation comes from the layout tokens.
    StandardBackdropDialog(
        onDismiss = onDismiss,
        title = stringResource(
            if (isCatalogSelection) R.string.home_catalog_selection_title else R.string.home_stream_selection_title
        ),
        width = 460.dp,
        scrollable = false,
        elevation = LayoutTokenDefaults.tokens.shadowElevation,
    ) {
        // Both the selected id and the server-catalogs id are passed, so the content can mark
        // either one as the current choice.
        SourceSelectionContent(selectedId, serverCatalogsId, isCatalogSelection, onSelect, focusRequester, options)
    }
}

/**
 * One row in the selection dialog; a selected row uses the focused surface colour even when it is
 * not focused, so it reads as chosen at rest.
 */
@Composable
fun SourceSelectionOption(
    title: String,
    subtitle: String?,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Only the resting colour depends on selection; the focused colour is the same for every row,
    // so a focused row looks the same whether or not it is selected.
    val containerColor = if (isSelected) {
        LocalAppColors.current.focusedSurface
    } else {
        LocalAppColors.current.surface
    }
    // A focused scale of 1 keeps rows from growing on focus, so neighbouring rows in the list do
    // not overlap.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ButtonDefaults.colors(
            containerColor = containerColor,
            focusedContainerColor = LocalAppColors.current.focusedSurface,
        ),
        scale = ButtonDefaults.scale(focusedScale = 1f),
    ) {
        SourceSelectionOptionLabel(title, subtitle, isSelected)
    }
}

/**
 * Square three-dot button that opens SourceSelectionDialog; it owns whether the dialog is shown,
 * and closes it itself after a pick or a dismiss.
 */
@Composable
fun SourceMenuButton(
    options: List<SourceOption>,
    selectedId: String?,
    isCatalogSelection: Boolean,
    onSelect: (String) -> Unit,
) {
    // Held with remember, not rememberSaveable, so the dialog starts closed again whenever this
    // button re-enters composition.
    var showDialog by remember { mutableStateOf(false) }
    val colors = LocalAppColors.current
    val dimens = LayoutTokenDefaults.tokens
    // Styled like the dropdown triggers (14 dp corners, token border, focus indicator border), and
    // 48 dp wide.
    Button(
        onClick = { showDialog = true },
        modifier = Modifier.width(48.dp).height(SourceControlHeight),
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(14.dp)),
        colors = ButtonDefaults.colors(
            containerColor = colors.surface,
            focusedContainerColor = colors.focusedSurface,
        ),
        scale = ButtonDefaults.scale(focusedScale = 1f),
        border = ButtonDefaults.border(
            border = Border(
                border = BorderStroke(dimens.borderWidth, colors.border),
                shape = RoundedCornerShape(14.dp),
            ),
            focusedBorder = Border(
                border = LocalFocusIndicator.current.borderStroke(dimens.focusedBorderWidth),
                shape = RoundedCornerShape(14.dp),
            ),
        ),
    ) {
        Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
    }
    // On a pick, the caller's onSelect runs first and the dialog closes after; a dismiss only
    // closes it.
    if (showDialog) {
        SourceSelectionDialog(
            options,
            selectedId,
            isCatalogSelection,
            onSelect = { id ->
                onSelect(id)
                showDialog = false
            },
            onDismiss = { showDialog = false },
        )
    }
}

/**
 * Entry point of the home screen. It derives readiness and loading gates from several view-model
 * flows, builds the poster card style, and provides the content focus requester. It also shows the
 * dialogs requested through the poster long press or the UI state.
 */
@Composable
fun HomeScreen(
    viewModel: HomeViewModel = hiltViewModel(),
    onNavigateToDetail: (String, String, String?) -> Unit,
    onCatalogSeeAll: (CatalogRow) -> Unit,
    onContinueWatchingClick: (MetaPreview) -> Unit,
    onCollectionClick: (String) -> Unit,
    onPlayEpisode: (String, String, String?) -> Unit,
    onResumePlayback: (String, String) -> Unit,
    onNavigateToAddons: () -> Unit,
) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(ScreenContentLambda(viewModel, onNavigateToDetail, onCatalogSeeAll, onContinueWatchingClick,
    onCollectionClick, onPlayEpisode, onResumePlayback, onNavigateToAddons, 0)) {
    // Most of the decisions below read from this state, so each new emission recomputes them.
    val uiState by viewModel.uiState.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is removed when the screen leaves composition or the lifecycle owner changes,
    // so a resume is handled once.
    DisposableEffect(lifecycleOwner) {
        // Created inside the effect so a new observer is added for each lifecycle owner and the
        // same instance is removed on dispose.
        val observer = LifecycleHandler(viewModel, 0)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    val heroState by viewModel.heroState.collectAsState()
    val isHomeReady by viewModel.isHomeReady.collectAsState()
    viewModel.focusRestoreVersion.collectAsState()
    // With initial false, the top bar counts as hidden until the flow emits its first value.
    val isTopBarVisible by viewModel.isTopBarVisible.collectAsState(initial = false)

    // Counts only rows that already hold items; a row that is present but still empty does not
    // make the catalogs count as loaded.
    val hasCatalogItems = uiState.catalogRows.any { it.items.isNotEmpty() }
    val hasLoadedCollections = uiState.collections.any { it is LoadedCollection }
    val noFeaturedItems = uiState.featuredItems.isEmpty()
    val hasFeaturedItems = !noFeaturedItems
    // The modern layout waits for its hero content unless nothing would fill it
    val isLayoutReady = !(
        uiState.homeLayout == HomeLayout.MODERN && heroState.content.items.isEmpty() &&
            (!uiState.showFeaturedItems || noFeaturedItems || hasCatalogItems || hasLoadedCollections)
        )

    // Saved across recreation so a returning screen does not show the loading overlay or restore
    // focus again; the first two are passed to HomeScreenContent as state objects it can write.
    val hasShownContent = rememberSaveable { mutableStateOf(false) }
    val hasRestoredFocus = rememberSaveable { mutableStateOf(false) }
    val isContentReady = rememberSaveable { mutableStateOf(false) }
    var hasReportedContent by rememberSaveable { mutableStateOf(false) }
    // Plain remember: a non-null target shows the poster options dialog, and the target is lost if
    // the screen is recreated.
    var posterOptionsTarget by remember { mutableStateOf<PosterOptionsTarget?>(null) }

    // Runs once for the first layout and again each time the layout changes. The helper is given a
    // new state holding the UI state as it is at that moment.
    LaunchedEffect(uiState.homeLayout) {
        Log.d("HomeScreen", "Home layout: ${uiState.homeLayout}")
        // Only the modern home hands its hero's backdrop on to a detail (clearBackdropUnlessModern).
        clearBackdropUnlessModern(mutableStateOf(uiState))(this)
    }
    // Runs once each time the screen enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.onHomeScreenShown()
    }
    val watchedStatus = uiState.watchedStatus
    // rememberUpdatedState lets the key-less lambda below read the latest watched map; without it
    // the lambda would keep checking the map from the first composition.
    val currentWatchedStatus by rememberUpdatedState(watchedStatus)
    // Remembered without keys so every consumer receives the same function instance; a missing key
    // gives null, which is not true, so it counts as unwatched.
    val isWatched: (String) -> Boolean = remember {
        { key -> currentWatchedStatus[key] == true }
    }
    // Stable for the same reason as isWatched; it only stores the poster and addon URL, and the
    // dialog further down reacts to that state.
    val onPosterLongPress: (MetaPreview, String?) -> Unit = remember {
        { preview, addonBaseUrl -> posterOptionsTarget = PosterOptionsTarget(preview, addonBaseUrl) }
    }
    // Records the opened item in the view model before navigating, so both always happen together
    // for clicks routed through the content.
    val openDetail: (String, String, String?) -> Unit = { itemId, itemType, addonBaseUrl ->
        viewModel.onItemOpened(itemId)
        onNavigateToDetail(itemId, itemType, addonBaseUrl)
    }
    // Each remember is keyed on its own callback, so it returns that same callback until the
    // caller passes a different one.
    val catalogSeeAll = remember(onCatalogSeeAll) { onCatalogSeeAll }
    val continueWatchingClick = remember(onContinueWatchingClick) { onContinueWatchingClick }
    val collectionClick = remember(onCollectionClick) { onCollectionClick }
    val playEpisode = remember(onPlayEpisode) { onPlayEpisode }
    val resumePlayback = remember(onResumePlayback) { onResumePlayback }
    // The method reference is created once per view model instance rather than on each
    // recomposition.
    val loadMoreRowItems = remember(viewModel) { viewModel::loadMoreRowItems }

    // The effect restarts whenever one of its keys changes. Content is marked ready at most once,
    // when loading has ended, the layout is ready, catalog rows hold items and home is ready. A
    // home with only collections or featured items is not released here.
    LaunchedEffect(uiState.isLoading, hasCatalogItems, hasLoadedCollections, hasFeaturedItems, isHomeReady, isLayoutReady) {
        if (!uiState.isLoading && isLayoutReady && hasCatalogItems && isHomeReady && !hasReportedContent) {
            hasReportedContent = true
            isContentReady.value = true
        }
    }
    // A single check made on first composition, with the values known at that moment; it covers a
    // return to a home that is already loaded.
    LaunchedEffect(Unit) {
        if (hasCatalogItems && isHomeReady && !uiState.isLoading) {
            isContentReady.value = true
        }
    }
    // The first commit's gate releases home too once continue watching is resolved (home's first load ended) and
    // there are catalogs, or no addon at all, so an empty home stops loading and says why (HomeGateReleaseJob).
    LaunchedEffect(uiState, hasCatalogItems, isHomeReady) {
        // Restarted on every new UI state; the current values are wrapped in new state objects for
        // the job, while isContentReady is the screen's own saved state, which the job can set.
        HomeGateReleaseJob(uiState.showContinueWatching, hasCatalogItems, mutableStateOf(uiState), mutableStateOf(isHomeReady), isContentReady, mutableStateOf(isHomeReady)).run()
    }
    // Its timeout: five seconds after home opens, the gate gives way even when nothing above released it (releaseHomeGate).
    LaunchedEffect(Unit) {
        // Started once; it gets the saved isContentReady state, so the timeout can set the same
        // flag the other gates use.
        releaseHomeGate(mutableStateOf(uiState), isContentReady, mutableStateOf(isHomeReady), hasCatalogItems)
    }

    // Rebuilt only when the card width or corner radius changes. Height is width times 1.5,
    // rounded, so 140 gives 210 dp and 125 gives 188 dp (187.5 rounded). The focus border width
    // and focus scale come from the standard defaults.
    val posterCardStyle = remember(uiState.posterCardWidth, uiState.posterCardCornerRadius) {
        val defaults = PosterCardStyleDefaults.Standard
        PosterCardStyle(
            uiState.posterCardWidth.dp,
            (uiState.posterCardWidth * 1.5f).roundToInt().dp,
            uiState.posterCardCornerRadius.dp,
            defaults.focusedBorderWidth,
            defaults.focusedScale,
        )
    }
    // These strings are compared with uiState.error by equality, so the view model's error must be
    // this same localized text for the special cases below to apply.
    val noSourcesTitle = stringResource(R.string.home_empty_no_sources_title)
    val noCatalogAddonsMessage = stringResource(R.string.home_error_no_catalog_addons)
    // False only when there are no catalog rows, no continue-watching items to show (hidden or
    // empty), no featured items and no loaded collection.
    val hasAnyContent = !(
        uiState.catalogRows.isEmpty() &&
            (!uiState.showContinueWatching || uiState.continueWatchingItems.isEmpty()) &&
            uiState.featuredItems.isEmpty() && !hasLoadedCollections
        )
    // Traced cases, with the initial load done and loading finished. If the error equals the
    // no-sources title and there are no rows, loading shows until content is ready. If another
    // error is set and there are no rows, the else branch gives false, so the error shows at once.
    // With rows present, content readiness, a ready layout and content that has been shown are all
    // needed.
    val showLoading = !uiState.isInitialLoadComplete ||
        (uiState.isLoading && !hasAnyContent) ||
        when {
            uiState.error == noSourcesTitle && uiState.catalogRows.isEmpty() -> !isContentReady.value
            uiState.error == noCatalogAddonsMessage && uiState.catalogRows.isEmpty() &&
                !hasLoadedCollections && noFeaturedItems -> !isContentReady.value
            else -> (uiState.error == null || uiState.catalogRows.isNotEmpty()) &&
                if (!uiState.isLoading && !hasAnyContent) {
                    !isContentReady.value
                } else {
                    !isContentReady.value || !isLayoutReady || !hasShownContent.value
                }
        }
    // Reports the screen as fully drawn to the activity as soon as the loading state clears.
    ReportDrawnWhen { !showLoading }
    val startupState = LocalAppStartupState.current
    // The last argument is true when there is no startup state or startup has already completed.
    val showLoadingOverlay = shouldShowStartupLoading(
        showLoading,
        LocalShowStartupLoading.current,
        !(startupState != null && !startupState.isComplete),
    )
    // Marks app startup complete once loading has cleared; it also reruns if a different startup
    // state is provided.
    LaunchedEffect(showLoading, startupState) {
        if (!showLoading) {
            startupState?.markComplete()
        }
    }
    // The same requester is provided through LocalHomeFocusRequester for descendants and passed
    // directly to HomeScreenContent.
    val contentFocusRequester = remember { FocusRequester() }
    CompositionLocalProvider(LocalHomeFocusRequester provides contentFocusRequester) {
        // Positional arguments again; their order must follow HomeScreenContent's parameters.
        HomeScreenContent(
            hasAnyContent,
            noSourcesTitle,
            noCatalogAddonsMessage,
            hasLoadedCollections,
            hasFeaturedItems,
            viewModel,
            isLayoutReady,
            hasShownContent,
            hasRestoredFocus,
            showLoadingOverlay,
            contentFocusRequester,
            uiState,
            onNavigateToAddons,
            isContentReady,
            posterCardStyle,
            openDetail,
            catalogSeeAll,
            continueWatchingClick,
            collectionClick,
            playEpisode,
            resumePlayback,
            isWatched,
            onPosterLongPress,
            isTopBarVisible,
        )
    }

    // Copied to a local value so the null check smart-casts for the whole dialog block.
    val target = posterOptionsTarget
    if (target != null) {
        val preview = target.preview
        // One key built from the id and the type is used for the library, watched and pending
        // lookups, so all of them must be keyed the same way.
        val itemKey = libraryItemKey(preview.id, preview.apiType)
        // Type checks ignore case, so "Movie" counts as a movie, and "tv" and "anime" count as
        // series.
        val isMovie = preview.apiType.equals("movie", ignoreCase = true)
        val isSeries = preview.apiType.equals("series", ignoreCase = true) ||
            preview.apiType.equals("tv", ignoreCase = true) ||
            preview.apiType.equals("anime", ignoreCase = true)
        // Every action clears the target, which closes the dialog. The library counts as remote
        // for any source mode other than LOCAL, and watched status comes from the same map
        // isWatched reads.
        PosterOptionsDialog(
            title = preview.name,
            isInLibrary = uiState.libraryStatus[itemKey] == true,
            isLibraryActionPending = uiState.pendingLibraryKeys.contains(itemKey),
            isRemoteLibrary = uiState.librarySourceMode != LibrarySourceMode.LOCAL,
            isMovie = isMovie,
            isSeries = isSeries,
            isWatched = watchedStatus[itemKey] == true,
            isWatchedActionPending = uiState.pendingWatchedKeys.contains(itemKey),
            onDismiss = { posterOptionsTarget = null },
            onOpenDetails = {
                posterOptionsTarget = null
                viewModel.onItemOpened(preview.id)
                onNavigateToDetail(preview.id, preview.apiType, target.addonBaseUrl)
            },
            onToggleLibrary = {
                viewModel.toggleLibrary(preview, target.addonBaseUrl, uiState.librarySourceMode)
                posterOptionsTarget = null
            },
            onToggleWatched = {
                viewModel.toggleWatched(preview, isMovie)
                posterOptionsTarget = null
            },
        )
    }

    // The local watchlist tab always comes first, followed only by the tabs owned by the list
    // owner.
    if (uiState.showListPicker) {
        val localTab = LibraryListTab(
            "local",
            stringResource(R.string.trakt_library_source_sysalin),
            LibraryListTab.Type.WATCHLIST,
        )
        // A missing owner id becomes the empty string before it is passed to isOwnedBy.
        val ownerId = uiState.listOwnerId ?: ""
        val ownedTabs = uiState.libraryListTabs.filter { it.isOwnedBy(ownerId) }
        // The title falls back to a generic string when the UI state has none.
        val title = uiState.listPickerTitle ?: stringResource(R.string.detail_lists_fallback)
        ListPickerDialog(
            title = title,
            tabs = listOf(localTab) + ownedTabs,
            selection = uiState.listPickerSelection,
            isBusy = uiState.isListPickerBusy,
            errorMessage = uiState.listPickerError,
            onToggleTab = viewModel::toggleListSelection,
            onSave = viewModel::saveListSelection,
            onDismiss = viewModel::dismissListPicker,
        )
    }

    // Shown for as long as there are sync results; it is removed only when the view model clears
    // them through confirm or dismiss.
    if (uiState.listSyncResults.isNotEmpty()) {
        ListSyncResultsDialog(
            uiState.listPickerTitle ?: "",
            uiState.listSyncResults,
            uiState.isListPickerBusy,
            viewModel::confirmListSyncResults,
            viewModel::dismissListSyncResults,
        )
    }
}

/**
 * Dropdown trigger showing the current choice, with a menu of entries below it. The label looks up
 * the selected key in every entry, while the menu lists only the visible ones.
 */
@Composable
fun SourceDropdown(
    label: String,
    placeholder: String,
    groupName: String?,
    selectedKey: String?,
    isExpanded: Boolean,
    allEntries: List<HomeMenuSource>,
    visibleEntries: List<HomeMenuSource>,
    focusRequester: FocusRequester,
    downFocusRequester: FocusRequester,
    onExpandedChange: (Boolean) -> Unit,
    onSelect: (String) -> Unit,
) {
    // Tracked so the label can show the focused look, because the label is drawn separately from
    // the button.
    var isFocused by remember { mutableStateOf(false) }
    // The measured trigger size sets the menu's width; it starts at zero until the first measure.
    var triggerSize by remember { mutableStateOf(IntSize(0, 0)) }
    // Reset each time the expanded flag changes: opening highlights the selected key, and closing
    // clears the highlight.
    val highlightedKey = remember(isExpanded) { mutableStateOf(if (isExpanded) selectedKey else null) }
    // Searching all entries, not only the visible ones, keeps the label correct when a filter
    // hides the selected entry.
    val selectedEntry = allEntries.firstOrNull { it.id == selectedKey }
    val selectedLabel = selectedEntry?.let { sourceEntryLabel(it) }
    // The placeholder is used only when no entry matches; a matching entry with no name or
    // resource gives an empty label, not the placeholder.
    val displayLabel = selectedLabel ?: placeholder
    val colors = LocalAppColors.current
    val dimens = LayoutTokenDefaults.tokens
    // Fixed at 220 dp wide, with the shared control height.
    Box(modifier = Modifier.width(220.dp).height(SourceControlHeight)) {
        // Pressing down from the trigger moves to the requester provided for content below the
        // menus, and a click toggles the menu.
        Button(
            onClick = { onExpandedChange(!isExpanded) },
            modifier = Modifier
                .fillMaxSize()
                .focusRequester(focusRequester)
                .focusProperties { down = downFocusRequester }
                .onSizeChanged { triggerSize = it }
                .onFocusChanged { isFocused = it.isFocused },
            shape = ButtonDefaults.shape(shape = RoundedCornerShape(14.dp)),
            colors = ButtonDefaults.colors(
                containerColor = colors.surface,
                focusedContainerColor = colors.focusedSurface,
            ),
            scale = ButtonDefaults.scale(focusedScale = 1f),
            border = ButtonDefaults.border(
                border = Border(
                    border = BorderStroke(dimens.borderWidth, colors.border),
                    shape = RoundedCornerShape(14.dp),
                ),
                focusedBorder = Border(
                    border = LocalFocusIndicator.current.borderStroke(dimens.focusedBorderWidth),
                    shape = RoundedCornerShape(14.dp),
                ),
            ),
        ) {
            SourceDropdownLabel(label, groupName, displayLabel, isExpanded, isFocused)
        }
        // A dismiss clears the highlight as well as collapsing the menu, so the next opening
        // starts from the selected key.
        DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = {
                highlightedKey.value = null
                onExpandedChange(false)
            },
            // The menu is as wide as the button that opens it
            modifier = Modifier
                .width(with(LocalDensity.current) { triggerSize.width.toDp() })
                .heightIn(max = 320.dp),
            shape = RoundedCornerShape(14.dp),
            containerColor = colors.surface,
            tonalElevation = dimens.tonalElevation,
            shadowElevation = dimens.shadowElevation,
            border = BorderStroke(dimens.borderWidth, colors.border),
        ) {
            // The highlight state is passed as a state object so the items can move it while the
            // menu is open.
            SourceDropdownItems(visibleEntries, selectedKey, highlightedKey, onSelect)
        }
    }
}

/**
 * The source control row: the catalog group button, the catalog dropdown, refresh, then the
 * repository button and stream dropdown, which are hidden when a repository filter already narrows
 * a chosen catalog.
 */
@Composable
fun HomeSourceMenus(
    uiState: HomeUiState,
    focusRequester: FocusRequester,
    onCatalogSelected: (String) -> Unit,
    onStreamSourceSelected: (String) -> Unit,
    onCatalogGroupSelected: (String) -> Unit,
    onRepositorySelected: (String) -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier,
) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(ScreenContentLambda(uiState, focusRequester, onCatalogSelected, onStreamSourceSelected,
    onCatalogGroupSelected, onRepositorySelected, onRefresh, modifier, 0)) {
    // Read once here and given to both dropdowns, so down from either trigger reaches the same
    // target.
    val downFocusRequester = LocalHomeDownFocusRequester.current
    var isCatalogMenuExpanded by remember { mutableStateOf(false) }
    var isStreamMenuExpanded by remember { mutableStateOf(false) }
    var hasFocus by remember { mutableStateOf(false) }
    // The row dims to 0.8 alpha while nothing inside it has focus, and fades to full over 150 ms
    // once any child gains focus.
    val menusAlpha by animateFloatAsState(
        targetValue = if (hasFocus) 1.0f else 0.8f,
        animationSpec = tween<Float>(150),
        label = "homeSourceMenusAlpha",
    )
    // Counters rather than flags: each pick increments them, so the keyed effects below run again
    // even when the same choice is made twice, and the initial 0 skips the first run.
    var catalogGroupSelectionCount by remember { mutableStateOf(0) }
    var repositorySelectionCount by remember { mutableStateOf(0) }
    // The stream dropdown's requester, so focus can return to it after a repository pick.
    val repositoryFocusRequester = remember { FocusRequester() }
    val repositoryId = uiState.selectedRepositoryId
    val catalogGroupId = uiState.selectedCatalogGroupId
    // True when a repository is chosen and the stream key is not "all".
    val isRepositoryFiltered = repositoryId != null && uiState.selectedStreamKey != "all"
    // Example: group "g1", a catalog selected, repository "r1" and stream key "s2" hides the
    // stream controls; with the server-catalogs group, or stream key "all", they stay.
    val hideStreamMenu = catalogGroupId != "server-catalogs" &&
        (uiState.selectedCatalogKey != null && isRepositoryFiltered)
    // Only a named group gets a subtitle on the catalog trigger; server-catalogs, or an id with no
    // matching group, gives null.
    val namedCatalogGroupId = if (catalogGroupId != "server-catalogs") catalogGroupId else null
    val catalogGroupName = if (namedCatalogGroupId != null) {
        uiState.catalogGroups.firstOrNull { it.id == namedCatalogGroupId }?.name
    } else {
        null
    }
    // Falls back to the all-repositories text when no repository is chosen or its id is not in the
    // list.
    val repositoryName = (
        if (repositoryId != null) {
            uiState.repositories.firstOrNull { it.id == repositoryId }?.name
        } else {
            null
        }
        ) ?: stringResource(R.string.home_all_repositories)

    // After a group pick, focus goes back to the catalog dropdown trigger.
    LaunchedEffect(catalogGroupSelectionCount) {
        if (catalogGroupSelectionCount > 0) {
            focusRequester.requestFocus()
        }
    }
    // After a repository pick, focus goes back to the stream dropdown trigger.
    LaunchedEffect(repositorySelectionCount) {
        if (repositorySelectionCount > 0) {
            repositoryFocusRequester.requestFocus()
        }
    }

    val colors = LocalAppColors.current
    val dimens = LayoutTokenDefaults.tokens
    // The focus listener sits on the outer box, so hasFocus covers focus anywhere inside the row.
    Box(
        modifier = modifier
            .onFocusChanged { hasFocus = it.hasFocus }
            .alpha(menusAlpha)
            .background(colors.surface, RoundedCornerShape(18.dp))
            .border(dimens.borderWidth, colors.border, RoundedCornerShape(18.dp)),
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The catalog groups act as the options, and the catalog title is used for the dialog.
            SourceMenuButton(
                uiState.catalogGroups,
                uiState.selectedCatalogGroupId,
                true,
                onSelect = { id ->
                    onCatalogGroupSelected(id)
                    catalogGroupSelectionCount++
                },
            )
            val catalogEntries = uiState.catalogEntries
            // Server-catalogs shows entries with no repository id; any other group shows entries
            // whose repository id equals it. A null group id therefore also shows only the entries
            // with no repository id.
            val visibleCatalogEntries = if (catalogGroupId == "server-catalogs") {
                catalogEntries.filter { it.repositoryId == null }
            } else {
                catalogEntries.filter { it.repositoryId == catalogGroupId }
            }
            // The catalog trigger uses the caller's focus requester, the same one the group-pick
            // effect focuses.
            SourceDropdown(
                stringResource(R.string.home_catalog_source),
                stringResource(R.string.home_catalog_select),
                catalogGroupName,
                uiState.selectedCatalogKey,
                isCatalogMenuExpanded,
                catalogEntries,
                visibleCatalogEntries,
                focusRequester,
                downFocusRequester,
                onExpandedChange = { isCatalogMenuExpanded = it },
                onSelect = { key ->
                    onCatalogSelected(key)
                    isCatalogMenuExpanded = false
                },
            )
            // Same size and styling as the menu buttons; it only calls onRefresh.
            Button(
                onClick = { onRefresh() },
                modifier = Modifier.width(48.dp).height(SourceControlHeight),
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(14.dp)),
                colors = ButtonDefaults.colors(
                    containerColor = colors.surface,
                    focusedContainerColor = colors.focusedSurface,
                ),
                scale = ButtonDefaults.scale(focusedScale = 1f),
                border = ButtonDefaults.border(
                    border = Border(
                        border = BorderStroke(dimens.borderWidth, colors.border),
                        shape = RoundedCornerShape(14.dp),
                    ),
                    focusedBorder = Border(
                        border = LocalFocusIndicator.current.borderStroke(dimens.focusedBorderWidth),
                        shape = RoundedCornerShape(14.dp),
                    ),
                ),
            ) {
                Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
            }
            // The repository button and stream dropdown are left out of composition entirely when
            // hidden, not merely made invisible.
            if (!hideStreamMenu) {
                SourceMenuButton(
                    uiState.repositories,
                    uiState.selectedRepositoryId,
                    false,
                    onSelect = { id ->
                        onRepositorySelected(id)
                        repositorySelectionCount++
                    },
                )
                val streamEntries = uiState.streamEntries
                // With a repository chosen, the "all" entry stays in the list next to that
                // repository's streams.
                val visibleStreamEntries = if (repositoryId == null) {
                    streamEntries
                } else {
                    streamEntries.filter { it.id == "all" || it.repositoryId == repositoryId }
                }
                // The label and placeholder use the same string, so an unmatched key shows the
                // control's own name.
                SourceDropdown(
                    stringResource(R.string.home_stream_source),
                    stringResource(R.string.home_stream_source),
                    repositoryName,
                    uiState.selectedStreamKey,
                    isStreamMenuExpanded,
                    streamEntries,
                    visibleStreamEntries,
                    repositoryFocusRequester,
                    downFocusRequester,
                    onExpandedChange = { isStreamMenuExpanded = it },
                    onSelect = { key ->
                        onStreamSourceSelected(key)
                        isStreamMenuExpanded = false
                    },
                )
            }
        }
    }
}

/**
 * Modern layout: collects the hero, focused item, preview and loading-key flows, and reuses the
 * classic focus state and restore counter, so the modern and classic layouts share that saved
 * focus.
 */
@Composable
fun ModernHomeLayout(
    viewModel: HomeViewModel,
    uiState: HomeUiState,
    onNavigateToDetail: (String, String, String?) -> Unit,
    onCatalogSeeAll: (CatalogRow) -> Unit,
    onContinueWatchingClick: (MetaPreview) -> Unit,
    onCollectionClick: (String) -> Unit,
    isLoadingOverlayVisible: Boolean,
    onResumePlayback: (String, String) -> Unit,
    isWatched: (String) -> Boolean,
    onPosterLongPress: (MetaPreview, String?) -> Unit,
) {
    val focusState by viewModel.classicFocusState.collectAsState()
    val focusRestoreVersion by viewModel.focusRestoreVersion.collectAsState()
    val heroState by viewModel.heroState.collectAsState()
    val focusedItemKey by viewModel.modernFocusedKey.collectAsState()
    val focusedPreview by viewModel.modernFocusedPreview.collectAsState()
    val previewDetails by viewModel.modernPreviewDetails.collectAsState()
    val loadingKeys by viewModel.modernLoadingKeys.collectAsState()
    // Positional arguments; the order has to match ModernHomeContent's parameter list.
    ModernHomeContent(
        uiState,
        heroState,
        focusState,
        focusedItemKey,
        focusedPreview,
        previewDetails,
        loadingKeys,
        viewModel.rowScrollPositions,
        viewModel.rowFocusPositions,
        onNavigateToDetail,
        onCatalogSeeAll,
        onContinueWatchingClick,
        onCollectionClick,
        isLoadingOverlayVisible,
        viewModel::loadMoreModernItems,
        viewModel::onModernItemFocused,
        viewModel::onModernRowScrolled,
        isWatched,
        onPosterLongPress,
        onResumePlayback,
        viewModel::onModernHeroFocused,
        viewModel::onModernRowFocused,
        viewModel::onModernPreviewRequested,
        viewModel::onModernTrailerEnded,
        focusRestoreVersion,
        viewModel::onModernFocusRestored,
        viewModel.trailerUrls,
        viewModel::openNextPendingCatalog,
    )
}

/**
 * An explicit name wins over a string resource, and an entry with neither gives an empty label; it
 * is composable because stringResource needs a composition.
 */
@Composable
fun sourceEntryLabel(entry: HomeMenuSource): String {
    if (entry.name != null) {
        return entry.name
    }
    if (entry.nameResId != null) {
        return stringResource(entry.nameResId)
    }
    return ""
}

/** A chip among the home's choices (the source picker's): its label, a second line when given, shown as selected when it is the current choice; a click picks it. */
@Composable
fun SelectableChip(text: String, secondaryText: String?, selected: Boolean, onClick: () -> Unit, modifier: x1.q_2, composer: h1.o_2, changed: Int) {
    composer.f0(-11)
    // The text uses the primary colour when selected and the secondary text colour otherwise; the
    // second line is drawn only when secondaryText is not null.
    androidx.tv.material3.Surface(onClick = onClick, modifier = modifier) {
        androidx.tv.material3.Text(text, color = if (selected) LocalAppColors.current.primary else LocalAppColors.current.textSecondary)
        if (secondaryText != null) androidx.tv.material3.Text(secondaryText)
    }
    composer.u().d = app.ui.DeferredDialogLambda(text, secondaryText, selected, onClick, modifier, changed)
}

/**
 * Home's classic content in the compiled form that its restart lambda (PlayerSetupAction) calls, with the
 * scroll state kept as [CatalogScrollState]: it lays out as [ClassicHomeContent] does, the callbacks taken in
 * ClassicHomeContent's order; the row loader ([onLoadMoreRow]) takes other arguments than ClassicHomeContent's
 * and is not run.
 */
fun HomeScreenContent(
    uiState: HomeUiState, scrollState: CatalogScrollState, onNavigateToDetail: (String, String, String?) -> Unit,
    onCatalogSeeAll: (CatalogRow) -> Unit, onContinueWatchingClick: (MetaPreview) -> Unit, onCollectionClick: (String) -> Unit,
    isLoadingOverlayVisible: Boolean, onPlayEpisode: (String, String, String?) -> Unit, onResumePlayback: (String, String) -> Unit,
    onLoadMoreRow: Function4<Any?, Any?, Any?, Any?, Any?>, isWatched: (String) -> Boolean,
    onPosterLongPress: (MetaPreview, String?) -> Unit, posterCardStyle: PosterCardStyle,
    onContinueWatchingRemove: (ActionTarget) -> Unit, onItemFocused: (Int, Int, String) -> Unit, onRowFocused: (Int) -> Unit,
    focusRestoreVersion: Int, composer: app.state.Composer, changed: Int, defaults: Int,
) = ClassicHomeContent(
    uiState, posterCardStyle,
    HomeFocusState(scrollState.focusedRow, scrollState.focusedIndex, scrollState.focusedItemKey, scrollState.focusedItemKey != null),
    scrollState.catalogRowScrollStates.toMutableMap(), scrollState.focusedItemKeyByRow.toMutableMap(), onNavigateToDetail,
    onCatalogSeeAll, onContinueWatchingClick, onCollectionClick, isLoadingOverlayVisible, onPlayEpisode, onResumePlayback, {},
    isWatched, onPosterLongPress, onContinueWatchingRemove, {}, { _, _ -> }, onRowFocused, focusRestoreVersion, onItemFocused, {},
)
