package app.collections

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.tv.material3.Button
import androidx.tv.material3.Text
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
        for (row in viewModel.uiState.collectAsState().value.rows) {
            Text(row.label)
            row.error?.let { Text(it) }
            val catalog = row.catalogRow ?: continue
            for (item in catalog.items) {
                Button(onClick = { navController.navigate(Detail.buildUrl(item.id, item.apiType)) }, onLongClick = { onSave(item, catalog.addonBaseUrl) }) {
                    Text(item.name)
                }
            }
        }
    }
}
