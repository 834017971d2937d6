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
                // The list is the first commit's app.ui.ClosureDispatcher kind 6: each row app.ui.ActionBar kind 2 (install asks
                // first: pendingInstall), keyed by id (HelperDispatcher kind 27).
                @Suppress("UNCHECKED_CAST")
                LazyColumn(content = app.ui.ClosureDispatcher(6, uiState as h1.k1_2<*>, pendingInstall as h1.k1_2<*>, items, manifestNames, viewModel) as androidx.compose.foundation.lazy.LazyListScope.() -> Unit)
            }
            FetchFallbackSeasonRatingsContinuation.COLLECTIONS ->
                LazyColumn(content = LazyColumnContent(collections as List<Any>, viewModel, focused, 0))
            FetchFallbackSeasonRatingsContinuation.PLUGINS ->
                LazyColumn(content = LazyColumnContent(plugins as List<Any>, viewModel, focused, 1))
        }
        return Unit
    }
}
