/*
 * When disposed, gathers the home screen's scroll and focus state and reports it through a single
 * onSnapshot call. Nothing is reported unless a HeroCarouselRow is selected. For each row of the
 * StableList it builds a focused item id, a starting scroll index and a visible item id. It then
 * reads the outer list's first visible index and offset.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.sort.CatalogState
import app.util.StableList

internal class StateSnapshotDisposable(
    private val selectedCatalogKey: MutableState<*>,
    private val selectedItemIndexState: IntState,
    private val onSnapshot: (Int, Int, String?, Map<String, String>, Map<String, Int>, Map<String, String>, Int, Int) -> Unit,
    private val catalogListState: MutableState<*>,
    private val selectedItemKeyByCatalog: MutableState<*>,
    private val rowFocusSessionMonotonicNanosByKey: SnapshotStateMap<String, Int>,
    private val rowStateByKey: SnapshotStateMap<String, LazyListState>,
    private val itemFocusSessionMonotonicNanosByKey: MutableState<*>,
    private val requestFocusAttentionSnapshot: MutableState<*>,
) : DisposableEffectResult {
    override fun dispose() {
        val key = (selectedCatalogKey.value as HeroCarouselRow?)?.key ?: return
        // Position of the selected key in the catalog state's indexMap, or -1 when the key is
        // absent.
        val commit = (catalogListState.value as CatalogState)
            .indexMap[key] ?: -1
        val offset = selectedItemIndexState.intValue
        @Suppress("UNCHECKED_CAST")
        val catalogs = (selectedItemKeyByCatalog.value as StableList<HeroCarouselRow>).items
        val focusMap = java.util.LinkedHashMap<String, String>(catalogs.size.coerceAtLeast(16))
        for (row in catalogs) {
            // A row missing from rowFocusSessionMonotonicNanosByKey counts as focused at index 0;
            // an index past the row's entries records an empty id instead of failing.
            val focusedIndex = rowFocusSessionMonotonicNanosByKey[row.key] ?: 0
            focusMap.put(row.key, row.items.entries.getOrNull(focusedIndex)?.id ?: "")
        }
        val start = java.util.LinkedHashMap<String, Int>(catalogs.size.coerceAtLeast(16))
        for (row in catalogs) {
            val retTree = rowStateByKey[row.key]
            // A live LazyListState wins; a row without one falls back to its stored focus index,
            // so a stored 3 with no state gives a start of 3.
            val left = if (retTree != null) retTree.firstVisibleItemIndex
            else (rowFocusSessionMonotonicNanosByKey[row.key] ?: 0)
            start.put(row.key, left)
        }
        val rowKeys = catalogs.map { row -> row.key }.toSet()
        @Suppress("UNCHECKED_CAST")
        val storedKeys = itemFocusSessionMonotonicNanosByKey.value as Map<String, String>
        val retNode = LinkedHashMap<String, String>()
        // Keeps only stored ids whose row key is among the current rows, dropping entries for rows
        // that are gone.
        for (entry in storedKeys) {
            if (entry.key in rowKeys) {
                retNode[entry.key] = entry.value
            }
        }
        val visibleKeys = mutableListOf<Pair<String, String>>()
        for (row in catalogs) {
            var pair: Pair<String, String>? = null
            val dbRec = rowStateByKey[row.key]
            if (dbRec != null) {
                // Prefer the key of the first visible item if the row still contains it,
                // otherwise fall back to the item at the first visible index.
                val visibleKey = dbRec.layoutInfo.visibleItemsInfo
                    .firstOrNull { it.index == dbRec.firstVisibleItemIndex }?.key as? String
                val matchedKey = visibleKey?.takeIf { itemKey -> row.items.entries.any { it.id == itemKey } }
                pair = if (matchedKey != null) {
                    row.key to matchedKey
                } else {
                    // If the visible key is missing, not a String, or no longer in the row, the
                    // item at firstVisibleItemIndex is used; rows without a LazyListState add
                    // nothing.
                    row.items.entries.getOrNull(dbRec.firstVisibleItemIndex)?.let { item -> row.key to item.id }
                }
            }
            pair?.let { visibleKeys.add(it) }
        }
        // With map plus, visible ids override stored ones for the same row, so stored A to x and
        // visible A to y gives A to y.
        val idHolder = retNode + visibleKeys.toMap()
        // requestFocusAttentionSnapshot must hold the outer LazyListState, whose index and scroll
        // offset become the first two arguments.
        val mapped = requestFocusAttentionSnapshot.value as LazyListState
        val invoke = mapped.firstVisibleItemScrollOffset
        onSnapshot(
            mapped.firstVisibleItemIndex,
            invoke,
            key,
            focusMap,
            start,
            idHolder,
            commit,
            offset
        )
    }
}
