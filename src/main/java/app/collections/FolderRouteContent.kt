package app.collections

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.home.CatalogItemRef
import app.ui5.PosterCardStyle
import app.navigation.Detail

/**
 * A collection's folder ("folder_detail/{collectionId}/{folderId}", the route that ActionDispatcher
 * kind 0 opens) over [CatalogViewModel], in its plainest form until the folder's own composables
 * (SelectableChip.renderCatalogRows, CatalogRowsBuilder) are in the build: each source's row, its
 * name, its error or its titles; a title opens its detail, a long press saves it (FlowCollector3).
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
        val selected = remember { mutableStateOf<Any?>(null) }
        val onItemClick = { ref: CatalogItemRef -> navController.navigate(Detail.buildUrl(ref.info.contentId, ref.info.contentType)) }
        @Suppress("UNCHECKED_CAST")
        val onLongClick = onSave as Function2<Any, Any, Unit>
        LazyColumn {
            CatalogRowsBuilder(ArrayList(state.rows), state, PosterCardStyle(0f, 0f, 0f, 0f, 0f, 31), emptyMap(), emptyMap(), emptyMap(), focus, emptyMap(),
                { _, _, _ -> }, { _, _, _ -> }, null, true, 0, false, false, emptyMap(), emptyMap(), onItemClick, {}, onLongClick, selected)(this)
        }
    }
}
