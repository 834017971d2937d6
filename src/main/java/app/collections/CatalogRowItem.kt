package app.collections

import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.home.CatalogItemRef
import app.home.FocusState
import app.ui5.PosterCardStyle
import com.sysalin.tv.domain.model.CatalogRow

/**
 * One row of a collection folder's screen (a lazy-list item that CatalogRowsBuilder adds): the
 * row's name, its error, and its titles; a title's click hands its id, type and the row's addon to
 * [rowLayouts] (the page's opener, the first of the two three-value slots), a long press hands on
 * the title and its addon, and its end asks [itemContent] for the next page. [onItemClick] takes a
 * continue-watching entry (CatalogItemRef, a NextUp), which a folder's rows never hold.
 */
class CatalogRowItem(
    val rowState: CatalogRowState,
    val catalogState: CatalogRowsState,
    val imageConfig: PosterCardStyle,
    val catalogRow: CatalogRow?,
    val rowStates: Map<String, Any>,
    val rowKey: String,
    val rowFocusStates: Map<String, Any>,
    val rowScrollStates: Map<String, Any>,
    val itemFocus: FocusState?,
    val rowIndex: Int,
    val itemStates: Map<String, Any>,
    val rowLayouts: Function3<Any, Any, Any, Unit>,
    val headerContent: Function3<Any, Any, Any, Unit>,
    val sectionTitle: String?,
    val showTitles: Boolean,
    val columns: Int,
    val isLoading: Boolean,
    val hasError: Boolean,
    val itemSizes: Map<String, Any>,
    val itemLabels: Map<String, Any>,
    val onItemClick: (CatalogItemRef) -> Unit,
    val itemContent: Function1<Any, Unit>,
    val onRowLongClick: Function2<Any, Any, Unit>,
    val uiState: h1.k1_2<Any?>,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        Text(rowState.label)
        rowState.error?.let { Text(it) }
        val catalog = catalogRow ?: return
        for (item in catalog.items) {
            Button(onClick = { rowLayouts(item.id, item.apiType, catalog.addonBaseUrl) }, onLongClick = { onRowLongClick(item, catalog.addonBaseUrl) }) {
                Text(item.name)
            }
        }
        // The row's end in view (this row lays out all its titles) asks for its next page: itemContent, the folder's page loader.
        if (catalog.hasMore && !catalog.isLoading) androidx.compose.runtime.LaunchedEffect(catalog) { itemContent(catalog) }
    }
}
