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
            FetchFallbackSeasonRatingsContinuation.CATALOGS -> {
                // The info dialog's contents load as the rows show.
                (items as List<SysalinTrCatalog>).forEach { catalog ->
                    androidx.compose.runtime.LaunchedEffect(catalog.id) { viewModel.loadCatalogContents(catalog.id, catalog.manifestUrl) }
                }
                // Each catalog's row is the first commit's app.ui.ActionBar kind 2 (CatalogItemContent): install asks first (pendingInstall);
                // the rows are keyed by id (app.ui.AuthorizationScope kind 27 over HelperDispatcher kind 27).
                LazyColumn { addItems(items.size, app.ui.AuthorizationScope(com.elvarex.cloudstream3.extractors.helper.HelperDispatcher(27), items, 27) as (Int) -> Any?, app.ui.ActionBar(items, manifestNames, viewModel, uiState as h1.k1_2<Any?>, pendingInstall as Any?, 2)) }
            }
            FetchFallbackSeasonRatingsContinuation.COLLECTIONS ->
                LazyColumn(content = LazyColumnContent(collections as List<Any>, viewModel, focused, 0))
            FetchFallbackSeasonRatingsContinuation.PLUGINS ->
                LazyColumn(content = LazyColumnContent(plugins as List<Any>, viewModel, focused, 1))
        }
        return Unit
    }
}
