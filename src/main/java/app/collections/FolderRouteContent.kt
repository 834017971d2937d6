package app.collections

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.compose.runtime.currentComposer
import app.home.CatalogItemRef
import app.navigation.NavigationAction

/**
 * A collection's folder ("folder_detail/{collectionId}/{folderId}", the route that ActionDispatcher
 * kind 0 opens) over [CatalogViewModel]: its rows through SelectableChip.renderCatalogRows (each
 * source's name, its error or its titles); a title opens its detail, a long press saves it
 * (FlowCollector3).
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
        val onItemClick = { ref: CatalogItemRef -> NavigationAction(navController, 16)(ref.info.contentId, ref.info.contentType, null) }
        SelectableChip.renderCatalogRows(state, focus, { _, _, _ -> }, { _, _, _ -> }, CatalogStateAdapter(viewModel, 0), onItemClick, {}, onSave,
            app.ui5.PosterCardDefaults.getDefaultStyle(), true, 0, false, false, emptyMap<String, Any>(), emptyMap<String, Any>(), currentComposer, 0, 0, 0)
    }
}
