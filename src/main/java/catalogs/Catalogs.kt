package catalogs

import androidx.compose.runtime.Composable
import com.sysalin.tv.domain.model.SysalinTrCatalog

/** The catalogs list's model as app.ui.ActionBar kind 2 calls it: the SysalinTr browser's view model (a focused catalog's contents load; one is removed). */
typealias CatalogsViewModel = ui2.SysalinTrViewModel

/** The catalogs list's state (app.ui.ActionBar kind 2): the browser's state. */
typealias CatalogsUiState = ui2.SysalinTrUiState

/** One catalog's row (app.ui.ActionBar kind 2): the browser's CatalogItemContent. */
object CatalogRow {
    @Composable
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun render(catalog: SysalinTrCatalog, addons: Map<*, *>, selected: Set<String>, isLoading: Boolean, items: List<*>, isLoadingContents: Boolean,
               onInstall: Function1<*, *>, onFocused: Function2<*, *, *>, onRemove: Function1<*, *>, composer: h1.o_2?, changed: Int) =
        ui2.CatalogItemContent(catalog, addons as Map<String, String>, selected, isLoading, items as List<String>, isLoadingContents,
            onInstall as (SysalinTrCatalog) -> Unit, onFocused as (SysalinTrCatalog, Boolean) -> Unit, onRemove as (SysalinTrCatalog) -> Unit)
}
