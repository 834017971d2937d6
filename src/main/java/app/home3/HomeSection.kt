package app.home3

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.ui.settings.restartGroup
import androidx.tv.material3.Button
import com.manitux.nuviotv.R
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.state.k1_2
import app.ui5.PosterCardStyle
import components.PosterCardStyleDefaults
import poster.PosterOptions
import kotlin.math.roundToInt
import app.home.HomeViewModel
import app.home.collectCatalogRow
import app.layout.CatalogRowHolder
import app.search.SearchViewModel
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.stableItemKeys

/** The home section's screens that the navigation graph and the settings open. */
object HomeSection {
    /**
     * A server catalog opened from home (the home entry's view model is shared with it): the
     * catalog's row that [catalogDetailViewModel] loads for the route's item, addon and catalog,
     * with a way to search and Back.
     */
    @Composable
    operator fun invoke(
        itemId: String,
        addonId: String,
        catalogId: String,
        catalogDetailViewModel: CatalogDetailViewModel,
        homeViewModel: HomeViewModel,
        onNavigateToSearch: () -> Unit,
        onNavigateBack: () -> Unit,
    ) {
        BackHandler(onBack = onNavigateBack)
        val row = catalogDetailViewModel.rowState.collectAsState().value
        // Nothing shows until the row has loaded.
        if (row == null) return
        Text(row.catalogName)
        Button(onClick = onNavigateToSearch) { Text(stringResource(R.string.home_search)) }
        // The first commit's paging (HomeCoroutine.collectCatalogRow) over the grid's state.
        val holder = remember { CatalogRowHolder() }
        LaunchedEffect(row) { holder.collectCatalogRow(row, catalogDetailViewModel, null, homeViewModel, false) }
        // The first commit's HomeContent hands no detail opener: a title opens its detail as the see-all screen's does (the
        // route's NavigationAction kind 10), recorded on home first as home's own opener does.
        val navController = app.ui.content.SidebarContent.LocalNavController.current
        catalogGrid(row, holder, null, homeViewModel) { id, type, url ->
            homeViewModel.onItemOpened(id as String)
            navController?.let { app.navigation.NavigationAction(it, 10)(id, type, url) }
        }
    }

    /**
     * A catalog row's "see all" screen: every item of the row that home or search shows (search
     * when opened from it), its next page loaded as its end comes into view.
     */
    @JvmStatic
    fun catalogScreen(
        catalogId: String,
        addonId: String,
        type: String,
        searchViewModel: SearchViewModel?,
        catalogRow: CatalogRow?,
        homeViewModel: HomeViewModel,
        title: String?,
        onNavigateToDetail: Function3<Any?, Any?, Any?, Unit>,
        onBack: () -> Unit,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        BackHandler(onBack = onBack)
        val rows = if (searchViewModel != null) {
            searchViewModel.state.collectAsState().value.catalogRows
        } else {
            homeViewModel.uiState.collectAsState().value.catalogRows
        }
        val row = rows.firstOrNull { it.catalogId == catalogId && it.addonId == addonId && it.apiType == type } ?: catalogRow ?: return
        Text(title ?: row.catalogName)
        // A search in this catalog's source: the row's addon id is its scope ("plugin:ID", "cloudstream:ID:KEY" or the addon's id).
        val navController = app.ui.content.SidebarContent.LocalNavController.current
        Button(onClick = { app.home.DistinctSourceFlow.pendingScope = addonId; navController?.navigate("search") }) { Text(stringResource(R.string.home_search)) }
        // The first commit's paging (HomeCoroutine.collectCatalogRow): the grid's last item laid out against its count, and
        // CatalogPaginationCollector asks for the next page once it comes near the row's end.
        val holder = remember { CatalogRowHolder() }
        LaunchedEffect(row) { holder.collectCatalogRow(row, null, searchViewModel, homeViewModel, searchViewModel != null) }
        catalogGrid(row, holder, searchViewModel, homeViewModel, onNavigateToDetail)
    }

    /**
     * A row's titles as the first commit's catalog grid (CatalogGridContent: its cards, CatalogItemCard, with their
     * watched marks; a loading cell while the next page loads) on [holder], the grid's state that its paging reads.
     * Opened from search, a title's watched mark is search's (its watched series and titles in progress); else home's.
     */
    @Composable
    private fun catalogGrid(row: CatalogRow, holder: CatalogRowHolder, searchViewModel: SearchViewModel?, homeViewModel: HomeViewModel,
                            onItemClick: Function3<Any?, Any?, Any?, Any?>) {
        val homeState = homeViewModel.uiState.collectAsState()
        val uiState = homeState.value
        // Home's poster style (HomeScreen): the height is 1.5 times the width, rounded.
        val posterCardStyle = remember(uiState.posterCardWidth, uiState.posterCardCornerRadius) {
            val defaults = PosterCardStyleDefaults.Standard
            PosterCardStyle(uiState.posterCardWidth.dp, (uiState.posterCardWidth * 1.5f).roundToInt().dp, uiState.posterCardCornerRadius.dp,
                defaults.focusedBorderWidth, defaults.focusedScale)
        }
        @Suppress("UNCHECKED_CAST")
        LazyVerticalGrid(GridCells.Adaptive(posterCardStyle.width), state = holder, content = CatalogGridContent(
            row, row.stableItemKeys(), searchViewModel != null,
            searchViewModel?.watchedSeries?.collectAsState() as k1_2<Any?>?, searchViewModel?.selectedIds?.collectAsState() as k1_2<Any?>?,
            0, remember { FocusRequester() }, remember { mutableStateOf<Any?>(null) } as k1_2<Any?>, onItemClick, posterCardStyle,
            remember { PosterOptions() }, remember { mutableStateOf<Any?>(false) } as k1_2<Any?>, homeState as k1_2<Any?>,
        ) as LazyGridScope.() -> Unit)
    }

    /** A home layout to choose in the settings (HomeLayoutComposable is its restart block): the first commit's card (ComposeContentHost's default kind). */
    @JvmStatic
    fun display(layout: HomeLayout, selected: Boolean, onClick: () -> Unit, modifier: app.ui.modifier.Modifier, composer: Composer, changed: Int) =
        (composer as app.state.Composer).restartGroup(app.ui.settings.HomeLayoutComposable(layout, selected, onClick, modifier, changed, 0)) {
            app.ui.settings.OptionCard(layout, selected, 8, modifier as androidx.compose.ui.Modifier, onClick)
        }
}
