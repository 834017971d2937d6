/*
 * Turns each entry of rows into one keyed block for the received list scope, in list order. For
 * each row it derives a key and builds a CatalogRowItem. That item holds the row's state, key and
 * index together with the constructor's shared maps, callbacks and flags. It then hands the
 * wrapped item to the scope. Every row gets the same shared objects; only rowState, catalogRow,
 * rowKey and rowIndex differ.
 */
package app.collections

import app.home.CatalogItemRef
import app.home.FocusState
import app.ui5.PosterCardStyle
import com.sysalin.tv.domain.model.stableKey

class CatalogRowsBuilder(
    val rows: ArrayList<CatalogRowState>,
    val catalogState: CatalogRowsState,
    val imageConfig: PosterCardStyle,
    val rowStates: Map<String, Any>,
    val rowFocusStates: Map<String, Any>,
    val rowScrollStates: Map<String, Any>,
    val itemFocus: FocusState?,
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
) : Function1<g0.h_2, Unit> {

    override fun invoke(lazyListScope: g0.h_2) {
        // index starts at 0 and moves forward once per row, only after that row has been handed to
        // the scope.
        var index = 0
        for (rowState in rows) {
            val itemIndex = index + 1
            val catalogRow = rowState.catalogRow
            // Rows without a catalog fall back to a key built from their position and label.
            val key = catalogRow?.stableKey()
                ?: "row_" + index + "_" + rowState.label
            // Combines index, key and a "_" separator. This value, not key, is what the scope
            // receives, while the item keeps the plain key. For example, a first row labelled
            // Movies with no catalog gets the key "row_0_Movies".
            val itemKey = a0.i_2.e(index, key, "_")
            val block = CatalogRowItem(
                rowState = rowState,
                catalogState = catalogState,
                imageConfig = imageConfig,
                catalogRow = catalogRow,
                rowStates = rowStates,
                rowKey = key,
                rowFocusStates = rowFocusStates,
                rowScrollStates = rowScrollStates,
                itemFocus = itemFocus,
                rowIndex = index,
                itemStates = itemStates,
                rowLayouts = rowLayouts,
                headerContent = headerContent,
                sectionTitle = sectionTitle,
                showTitles = showTitles,
                columns = columns,
                isLoading = isLoading,
                hasError = hasError,
                itemSizes = itemSizes,
                itemLabels = itemLabels,
                onItemClick = onItemClick,
                itemContent = itemContent,
                onRowLongClick = onRowLongClick,
                uiState = uiState,
            )
            // The constant and true are passed through unchanged; every row uses the same pair.
            g0.h_2.p(lazyListScope, itemKey, r1.s_2(662853120, block, true), 2)
            index = itemIndex
        }
    }
}
