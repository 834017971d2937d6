package ui2

import androidx.compose.foundation.lazy.LazyColumn
import app.state.MutableState
import com.sysalin.tv.domain.model.SysalinTrCatalog

/**
 * The SysalinTr workspace's panel: the selected tab's entries. Catalogs ([items], named through
 * [manifestNames]) each with install (held in [pendingInstall] for its dialog) and remove;
 * collections ([collections]) and plugins ([plugins]) as rows.
 */
class WorkspacePanelContent(
    private val items: List<*>,
    private val manifestNames: Map<*, *>,
    private val uiState: MutableState<*>,
    private val viewModel: SysalinTrViewModel,
    private val collections: List<*>,
    private val plugins: List<*>,
    private val selection: MutableState<*>,
    private val pendingInstall: MutableState<*>,
) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val state = uiState.value as SysalinTrUiState
        val focused = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
        when (selection.value as FetchFallbackSeasonRatingsContinuation) {
            // The catalogs keyed by id (the first commit's app.ui.AuthorizationScope kind 27 over HelperDispatcher kind 27).
            FetchFallbackSeasonRatingsContinuation.CATALOGS -> LazyColumn { items(items.size, app.ui.AuthorizationScope(
                com.elvarex.cloudstream3.extractors.helper.HelperDispatcher(27), items, 27) as (Int) -> Any) { index ->
                val catalog = items[index] as SysalinTrCatalog
                // The info dialog's contents load as the row shows.
                androidx.compose.runtime.LaunchedEffect(catalog.id) { viewModel.loadCatalogContents(catalog.id, catalog.manifestUrl) }
                CatalogItemContent(
                    catalog, manifestNames as Map<String, String>, state.installedManifestUrls,
                    state.isLoading || state.installingId != null,
                    state.catalogContents[catalog.id] as? List<String> ?: emptyList(),
                    catalog.id in state.loadingCatalogContents,
                    { (pendingInstall as MutableState<Any?>).value = it }, { _, _ -> }, { ViewModelUrlRef(viewModel, 4)(it.id, it.manifestUrl) },
                )
            } }
            FetchFallbackSeasonRatingsContinuation.COLLECTIONS ->
                LazyColumn(content = LazyColumnContent(collections as List<Any>, viewModel, focused, 0))
            FetchFallbackSeasonRatingsContinuation.PLUGINS ->
                LazyColumn(content = LazyColumnContent(plugins as List<Any>, viewModel, focused, 1))
        }
        return Unit
    }
}
