package app.search

import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.navigation.CatalogSeeAll
import app.navigation.Detail

/**
 * The navigation host's "search" route (discover = false: the search screen) and "discover" route
 * (discover = true: discover alone, for discover in the sidebar), each over its entry's
 * SearchViewModel. A title opens its detail, "see all" the row's catalog from search, Back goes
 * home.
 */
class SearchRouteContent(private val navController: m5.n0_2, private val discover: Boolean) : Function2<Any?, Any?, Unit> {
    override fun invoke(scope: Any?, entry: Any?) {
        val viewModel: SearchViewModel = hiltViewModel(entry as NavBackStackEntry)
        val onNavigateToDetail = { id: Any?, type: Any?, addonBaseUrl: Any? ->
            navController.navigate(Detail.buildUrl(id as String, type as String, addonBaseUrl as String?))
        }
        // A discover title's long press opens its options (the view model's poster options, as the library's posters): home's
        // PosterOptionsDialog over the home entry's view model (shared as NavDestinations.HomeContent shares it), its marks and toggles.
        val options = viewModel.posterOptions.target.collectAsState().value
        val home = runCatching { navController.getBackStackEntry("home") }.getOrNull()
        if (options != null && home != null) {
            val homeViewModel: app.home.HomeViewModel = hiltViewModel(home)
            val homeState = homeViewModel.uiState.collectAsState().value
            val preview = options.preview
            val key = util.libraryItemKey(preview.id, preview.apiType)
            val isMovie = preview.apiType.equals("movie", ignoreCase = true)
            val close = { viewModel.posterOptions.target.value = null }
            app.home.PosterOptionsDialog(preview.name, homeState.libraryStatus[key] == true, key in homeState.pendingLibraryKeys,
                homeState.librarySourceMode != com.sysalin.tv.domain.model.LibrarySourceMode.LOCAL, isMovie,
                listOf("series", "tv", "anime").any { preview.apiType.equals(it, ignoreCase = true) }, homeState.watchedStatus[key] == true,
                key in homeState.pendingWatchedKeys, close, { close(); onNavigateToDetail(preview.id, preview.apiType, options.addonBaseUrl) },
                { homeViewModel.toggleLibrary(preview, options.addonBaseUrl, homeState.librarySourceMode); close() },
                { homeViewModel.toggleWatched(preview, isMovie); close() })
        }
        if (discover) {
            // Discover alone keeps its view model active while it shows (DiscoverStateUpdater2.setActive).
            androidx.compose.runtime.DisposableEffect(viewModel) { viewModel.setActive(true); onDispose { viewModel.setActive(false) } }
            discoverContent(viewModel, viewModel.state.collectAsState().value, onNavigateToDetail)
            return
        }
        searchScreen(
            viewModel,
            onNavigateToDetail,
            { catalogId, addonId, type -> navController.navigate(CatalogSeeAll.buildUrl(catalogId as String, addonId as String, type as String, true)) },
            { app.home.DeferredToggleAction(true, navController, 2).invoke() },
            null,
            0,
        )
    }
}
