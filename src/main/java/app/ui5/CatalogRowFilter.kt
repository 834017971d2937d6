/*
 * Keeps a row's cache and selection in step with its items: one key per item, stale cache entries
 * dropped, and a selection that no longer matches any key cleared.
 */
package app.ui5

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.CatalogRow

internal fun CatalogRowFilter(
    row: CatalogRow,
    filterState: MutableState<String?>,
    sortState: MutableState<String?>,
    selectedState: MutableState<String?>,
    filterId: String,
    options: List<String>,
    filterCacheState: MutableMap<String, Any>,
) {
    val validKeys = row.items.mapIndexed { index, item ->
        CatalogRowContent.resolveItemKey(
            rowItems = options,
            selectedIndex = filterState,
            effectiveSelectedIndex = sortState,
            rowId = filterId,
            sourceItems = row,
            index = index,
            rowLabelMeta = item,
        )
    }.toSet()

    // Retaining on the key view removes those map entries too, and a row with no items empties the
    // cache.
    filterCacheState.keys.retainAll(validKeys)

    if (selectedState.value !in validKeys) {
        selectedState.value = null
    }
}
