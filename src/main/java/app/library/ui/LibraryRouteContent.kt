package app.library.ui

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry

/**
 * The navigation host's "library" route in ComposableDestination's form (variant 2): the first commit's library grid
 * (LibraryGridContent) over the library's view model: the title and source, the mode tabs (saved, servers, lists, cloud),
 * then the mode's rows: the saved titles with their filters, the media servers' shelves (CatalogViewModel), a list
 * service's lists, or the debrid accounts' cloud library (a file plays in the player the settings choose). A poster's or a list entry's detail
 * opens in the library's detail pane (not through [onPosterClick] or [onItemClick]), [onSeeAllClick] a shelf's catalog; Back goes home. The titles reach past the screen's edges (the first commit's PaddedLayout). No layout
 * here, so [topPadding] changes nothing shown; [initialMode] is the mode shown first (else the saved titles).
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
@androidx.compose.runtime.Composable
fun LibraryScreen(
    topPadding: Boolean, viewModel: LibraryViewModel?, onPosterClick: (Any?, Any?, Any?) -> Unit, onSeeAllClick: (Any?, Any?, Any?) -> Unit,
    onItemClick: (Any?) -> Unit, onAction4: Any?, onAction5: Any?, onAction6: Any?, focusRequester: Any?, initialMode: Any?,
) {
    val navController = app.ui.content.SidebarContent.LocalNavController.current!!
    val entry = navController.currentBackStackEntry as NavBackStackEntry
    val libraryViewModel = viewModel ?: hiltViewModel<LibraryViewModel>(entry)
    val uiState = libraryViewModel.uiStateFlow.collectAsState() as h1.k1_2<LibraryUiState>
    androidx.activity.compose.BackHandler(onBack = { navController.popBackStack("home", false) })
    // The mode shown (its tab's click sets it) and what a mode's change clears.
    val mode = androidx.compose.runtime.saveable.rememberSaveable { (app.ui.DefaultsProvider(25).invoke() as h1.k1_2<SourceKind>).also { if (initialMode != null) it.value = initialMode as SourceKind } }
    val modeDetail = androidx.compose.runtime.saveable.rememberSaveable { app.ui.DefaultsProvider(26).invoke() as h1.k1_2<Any?> }
    val libraryState = remember { LibraryState() }
    val shelves = hiltViewModel<CatalogViewModel>(entry).state.collectAsState() as h1.e3_2<List<LibraryServerShelf>?>
    val gridState = androidx.compose.foundation.lazy.grid.rememberLazyGridState()
    // A saved title's card takes its focus requester under "type:id" (libraryEntryItemContent); the title focused or opened
    // last is kept while its detail is open, and coming back focuses its card again (the first commit's RetryWithDelay).
    val focusRequesters = remember { HashMap<String, FocusRequester>() }
        .apply { uiState.value.filteredItems.forEach { getOrPut(it.type + ":" + it.id) { FocusRequester() } } }
    val selectedKey = androidx.compose.runtime.saveable.rememberSaveable { mutableStateOf<String?>(null) }
    val cloudFiles = remember { mutableStateOf<app.cloud.CloudFileList?>(null) }
    // A resolved cloud file plays in the player the settings choose (the first commit's LazyScreenLambda kind 1): the app's player
    // through its route, or another app.
    val playCloud = app.ui.LazyScreenLambda(androidx.compose.runtime.rememberCoroutineScope(), libraryViewModel, { route: Any? -> navController.navigate(route as String) },
        androidx.compose.ui.platform.LocalContext.current, remember { mutableStateOf<Any?>(null) }, remember { mutableStateOf<Any?>(0) }, 1) as (cloud.LibraryCloudPlayRequest) -> Unit
    val tabsFocus = remember { FocusRequester() }
    val shelfFocus = remember { mutableStateOf<Pair<*, *>?>(null) }
    // A title's detail opens in the library's detail pane: the first commit's nested host (DispatchingLambda's last branch, its
    // graph app.player.ActionLambda kind 28: a title's detail, a cast member's page, TMDB's titles of a company), shown over
    // the grid while it holds more than its idle start; its play opens the streams on the app's host. Its routes are kept
    // (StateBranchCoroutine kind 17) and opened again when the library comes back (kind 16).
    val context = androidx.compose.ui.platform.LocalContext.current
    val detailNav = remember { app.ui3.ContextView(context) }
    val detailRoutes = androidx.compose.runtime.saveable.rememberSaveable { mutableStateOf(emptyList<String>()) }
    val detailRestored = remember { mutableStateOf(false) }
    val detailStack = detailNav.currentBackStack.collectAsState().value
    val openDetail = app.navigation.NavigationAction(detailNav, 8)
    LazyVerticalGrid(
        GridCells.Fixed(5),
        v2.d0_2.j(Modifier, PaddedLayout(24f)),
        state = gridState,
        content = LibraryGridContent(
            mode.value, components.PosterCardStyleDefaults.Standard, libraryState, topPadding, uiState,
            arrayListOf(SourceKind.Saved, SourceKind.Servers, SourceKind.Lists, SourceKind.Cloud), tabsFocus, mode as h1.k1_2<*>,
            modeDetail as h1.k1_2<*>, libraryViewModel, remember { FocusRequester() }, focusRequesters,
            selectedKey as h1.k1_2<String?>, openDetail,
            rememberUpdatedState(uiState.value.watchedSeriesIds) as h1.e3_2<Set<String>>,
            rememberUpdatedState(uiState.value.watchedMovieIds) as h1.e3_2<Set<String>>, shelves,
            shelfFocus as h1.e3_2<Pair<String, Int>?>, onSeeAllClick, { item -> (item as com.sysalin.tv.domain.model.LibraryEntry).let { openDetail(it.id, it.type, it.addonBaseUrl) } },
            remember { mutableStateOf<Any?>(null) } as h1.k1_2<*>, playCloud, cloudFiles as h1.k1_2<app.cloud.CloudFileList?>,
        ),
    )
    DispatchingLambda(detailNav, detailStack.size > 1, navController as app.ui3.ContextView).invoke(androidx.compose.runtime.currentComposer, 0)
    androidx.compose.runtime.LaunchedEffect(detailNav) { app.player.StateBranchCoroutine(detailNav, detailRoutes, detailRestored, 16)(this) }
    val detailEntries = rememberUpdatedState(detailStack)
    androidx.compose.runtime.LaunchedEffect(detailStack, detailRestored.value) { app.player.StateBranchCoroutine(detailRestored, detailEntries, detailRoutes, 17)(this) }
    // A cloud item's files, opened from its card, over the grid (LibraryContentKt.render): a picked file plays.
    cloudFiles.value?.let { item ->
        render(item, item.providerId + ":" + item.id, { file ->
            cloudFiles.value = null
            libraryViewModel.playCloudFile(item, file as cloud.LibraryCloudFile, playCloud)
        }, { cloudFiles.value = null }, androidx.compose.runtime.currentComposer as h1.o_2, 0)
    }
    androidx.compose.runtime.LaunchedEffect(uiState.value.loadedAt) {
        RetryWithDelay(selectedKey.value, uiState as androidx.compose.runtime.MutableState<LibraryUiState>, gridState, focusRequesters).run(this)
    }
    // On opening and at each mode's change, once loaded, the selected title's card takes focus (its place: after the header,
    // tabs and filters), else the mode's tab; a server shelf's focused card keeps it (the first commit's SourceProbeLoop).
    val probe = remember(mode.value) { mutableStateOf(true) }
    androidx.compose.runtime.LaunchedEffect(uiState.value.isLoading, probe.value) {
        SourceProbeLoop(mode.value, gridState, uiState as androidx.compose.runtime.MutableState<LibraryUiState>, probe, shelfFocus, selectedKey,
            uiState.value.filteredItems.withIndex().associate { (i, it) -> it.type + ":" + it.id to i + 3 }, focusRequesters, tabsFocus).run(this)
    }
    // The lists' management (opened from the lists mode's header) over the grid.
    app.home.LibraryListManagement(libraryViewModel, uiState)()
    // A poster's long press (LibraryEntryOptionsAction) opens its options: the first commit's poster options buttons in their
    // second form (app.home.DialogContent variant 1): its detail, out of the library (a list service's lists: their management),
    // marked watched or not.
    val options = libraryViewModel.posterOptions.target.collectAsState().value
    if (options != null) {
        val preview = options.preview
        val isMovie = preview.apiType.equals("movie", ignoreCase = true)
        // Watched as the first commit's ShelfItemLambda 1 tells it: a "movie" among the watched films, any other among the watched series.
        val isWatched = ShelfItemLambda(rememberUpdatedState(uiState.value.watchedMovieIds) as h1.e3_2<*>,
            rememberUpdatedState(uiState.value.watchedSeriesIds) as h1.e3_2<*>, 1)(preview) as Boolean
        val optionsFocus = remember { FocusRequester() }
        components.StandardBackdropDialog({ libraryViewModel.posterOptions.target.value = null }, preview.name,
            androidx.compose.ui.res.stringResource(com.manitux.nuviotv.R.string.home_poster_dialog_subtitle)) {
            app.home.DialogContent({ libraryViewModel.posterOptions.target.value = null; openDetail(preview.id, preview.apiType, options.addonBaseUrl) },
                optionsFocus, false, { libraryViewModel.toggleLibrary(preview) }, isMovie, preview.apiType.equals("series", ignoreCase = true), false,
                { libraryViewModel.toggleWatched(preview, isWatched) }, uiState.value.sourceMode != com.sysalin.tv.domain.model.LibrarySourceMode.LOCAL,
                true, isWatched, 1).invoke(e0.b0.a, androidx.compose.runtime.currentComposer as h1.o_2, 0)
        }
    }
}
