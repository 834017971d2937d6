package catalogs

import androidx.compose.runtime.Composable
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.SysalinTrCatalog

/** The catalogs list's model as app.ui.ActionBar kind 2 calls it: a catalog's contents load by id and name; one is removed by id. */
interface CatalogsViewModel {
    fun loadCatalogContents(id: String, name: String)

    fun removeCatalog(id: String)
}

/** The catalogs list's state (app.ui.ActionBar kind 2): the picked items, the expanded catalog, loaded contents and loads running. */
data class CatalogsUiState(
    val selectedItems: Set<String> = emptySet(),
    val expandedCatalogId: String? = null,
    val catalogContents: Map<String, List<Any?>> = emptyMap(),
    val loadingCatalogIds: Set<String> = emptySet(),
)

/** One catalog's row (app.ui.ActionBar kind 2): its name, clicked to expand it. */
object CatalogRow {
    @Composable
    @Suppress("UNUSED_PARAMETER")
    fun render(catalog: SysalinTrCatalog, addons: Map<*, *>, selected: Set<String>, isExpanded: Boolean, items: List<*>, isLoading: Boolean,
               onExpand: Function1<*, *>, onLoad: Function2<*, *, *>, onRemove: Function1<*, *>, composer: h1.o_2?, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        Surface(onClick = { (onExpand as (Any?) -> Any?)(catalog.id) }) { Text(catalog.name) }
    }
}
