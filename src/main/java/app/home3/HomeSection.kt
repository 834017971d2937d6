package app.home3

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.ui.settings.restartGroup
import androidx.tv.material3.Button
import com.manitux.nuviotv.R
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.home.HomeViewModel
import app.home.collectCatalogRow
import app.layout.CatalogRowHolder
import app.search.SearchViewModel
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.HomeLayout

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
        // The first commit's paging (HomeCoroutine.collectCatalogRow) over the row's holder.
        val holder = remember { CatalogRowHolder() }
        holder.itemCount = row.items.size
        LaunchedEffect(row) { holder.collectCatalogRow(row, catalogDetailViewModel, null, homeViewModel, false) }
        LazyColumn {
            itemsIndexed(row.items) { index, item ->
                if (index > holder.lastShownIndex) holder.lastShownIndex = index
                Card(onClick = { homeViewModel.onItemOpened(item.id) }) { Text(item.name) }
            }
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
        homeViewModel: HomeViewModel?,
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
            homeViewModel?.uiState?.collectAsState()?.value?.catalogRows.orEmpty()
        }
        val row = rows.firstOrNull { it.catalogId == catalogId && it.addonId == addonId && it.apiType == type } ?: catalogRow ?: return
        Text(title ?: row.catalogName)
        // A search in this catalog's source: the row's addon id is its scope ("plugin:ID", "cloudstream:ID:KEY" or the addon's id).
        val navController = app.ui.content.SidebarContent.LocalNavController.current
        Button(onClick = { app.home.DistinctSourceFlow.pendingScope = addonId; navController?.navigate("search") }) { Text(stringResource(R.string.home_search)) }
        // The first commit's paging (HomeCoroutine.collectCatalogRow): the farthest item composed stands for the last one
        // on screen, and CatalogPaginationCollector asks for the next page once it comes near the row's end.
        val holder = remember { CatalogRowHolder() }
        holder.itemCount = row.items.size
        LaunchedEffect(row) { holder.collectCatalogRow(row, null, searchViewModel, homeViewModel, searchViewModel != null) }
        LazyColumn {
            itemsIndexed(row.items) { index, item ->
                if (index > holder.lastShownIndex) holder.lastShownIndex = index
                Card(onClick = { onNavigateToDetail(item.id, item.apiType, row.addonBaseUrl) }) { Text(item.name) }
            }
        }
    }

    /** A home layout to choose in the settings (HomeLayoutComposable is its restart block): the first commit's card (ComposeContentHost's default kind). */
    @JvmStatic
    fun display(layout: HomeLayout, selected: Boolean, onClick: () -> Unit, modifier: app.ui.modifier.Modifier, composer: Composer, changed: Int) =
        (composer as app.state.Composer).restartGroup(app.ui.settings.HomeLayoutComposable(layout, selected, onClick, modifier, changed, 0)) {
            app.ui.settings.OptionCard(layout, selected, 8, modifier as androidx.compose.ui.Modifier, onClick)
        }
}
