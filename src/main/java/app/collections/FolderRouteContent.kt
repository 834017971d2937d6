package app.collections

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.FolderViewMode
import com.sysalin.tv.domain.model.MetaPreview
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.compose.runtime.currentComposer
import app.navigation.NavigationAction

/**
 * A collection's folder ("folder_detail/{collectionId}/{folderId}", the route that ActionDispatcher
 * kind 0 opens) over [CatalogViewModel]: its rows through SelectableChip.renderCatalogRows (each
 * source's name, its error or its titles), or, when its collection's view mode is the tabbed grid, as tabs; a title opens
 * its detail with its row's addon (the three-value opener, as the grid's), a long press saves it (FlowCollector3), a row's end
 * loads its next page (the one-value slot). The rows' continue-watching slot (app.home.CatalogItemRef, a NextUp) takes the first commit's no-op LambdaDispatch kind 6: a folder
 * has no continue-watching entries.
 */
class FolderRouteContent(private val navController: m5.n0_2) : Function2<Any?, Any?, Unit> {
    override fun invoke(scope: Any?, entry: Any?) {
        val args = (entry as NavBackStackEntry).arguments
        val collectionId = args?.getString("collectionId").orEmpty()
        val folderId = args?.getString("folderId").orEmpty()
        val viewModel: CatalogViewModel = hiltViewModel(entry)
        LaunchedEffect(collectionId, folderId) { viewModel.load(collectionId, folderId) }
        val onSave = FlowCollector3(viewModel, 0)
        val state = viewModel.uiState.collectAsState().value
        val focus = viewModel.focusStateFlow.collectAsState().value
        val openItem = { id: Any?, type: Any?, url: Any? -> NavigationAction(navController, 16)(id, type, (url as String?)?.ifEmpty { null }) }
        if (state.viewMode == FolderViewMode.TABBED_GRID) {
            // The collection's tabbed grid: a tab per source (FolderTab), the picked tab's titles in a grid (app.home.ScreenLambda's
            // grid kind, its cells CatalogPosterItem); a title opens its detail, a long press saves it.
            val tabs = state.tabs
            val selected = remember { mutableStateOf(0) }
            for ((index, tab) in tabs.withIndex()) Button(onClick = { selected.value = index }) { Text(tab.label) }
            val tab = tabs.getOrNull(selected.value) ?: return
            tab.error?.let { Text(it) }
            val focusedKey = remember { mutableStateOf<Any?>(null) }
            val focusRequesters = remember { mutableMapOf<String, Any?>() }
            val onShowOptions = { meta: Any?, addonBaseUrl: Any? -> onSave(meta as MetaPreview, addonBaseUrl as String? ?: "") }
            LazyVerticalGrid(GridCells.Fixed(5)) {
                app.home.ScreenLambda(tab.catalogRow?.items.orEmpty(), tab.catalogRow, focusRequesters, { _: Any? -> },
                    openItem, tab,
                    app.ui5.PosterCardDefaults.getDefaultStyle(), focusedKey, onShowOptions).invoke(this)
            }
            return
        }
        SelectableChip.renderCatalogRows(state, focus, openItem, { _, _, _ -> }, CatalogStateAdapter(viewModel, 0), LambdaDispatch(6),
            { row: Any? -> viewModel.loadNextPage(row as com.sysalin.tv.domain.model.CatalogRow) }, onSave,
            app.ui5.PosterCardDefaults.getDefaultStyle(), true, 0, false, false, emptyMap<String, Any>(), emptyMap<String, Any>(), currentComposer, 0, 0, 0)
    }
}
