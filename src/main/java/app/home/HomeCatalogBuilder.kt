package app.home

import release.ReleaseDateFilter
import app.coroutines.MapperLambda
import app.ui.SortComparator
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.legacyKey
import java.time.LocalDate

/**
 * Builds the home catalog rows from the visible row keys and title overrides,
 * and picks the leading items from the pinned rows (or, without pins, from
 * the other rows). In the grid layout, rows with more than [GRID_CACHE_FLOOR]
 * items are cut down to that size, and the cut row is cached per row key.
 */
class HomeCatalogBuilder(
    private val rowKeys: List<String>,
    private val dateAware: Boolean,
    private val pinnedKeys: List<String>,
    private val homeState: HomeViewModel,
    private val rowsByKey: Map<String, CatalogRow>,
    private val titleOverrides: Map<String, String>,
    private val layout: HomeLayout,
) {
    suspend fun build(): ActivitySet {
        // Keys missing from rowsByKey are dropped, and the rows keep the order of rowKeys.
        var catalogRows: List<CatalogRow> = rowKeys.mapNotNull { key ->
            val row = rowsByKey[key] ?: return@mapNotNull null
            // A blank override is ignored, so the row keeps its catalog name.
            if (!titleOverrides[key].isNullOrBlank()) row.copy(catalogName = titleOverrides[key]!!) else row
        }
        if (dateAware) catalogRows = applyReleaseDates(catalogRows)
        val leadingItems = selectLeadingItems(
            catalogRows = catalogRows,
            activePinnedKeys = pinnedKeys.toSet(),
            activeVisibleRowKeys = rowKeys.toSet(),
            preferredItemIds = homeState.preferredItemIds,
        )
        // Leading items come from the untrimmed rows, so in the grid layout they can include items
        // past the first GRID_CACHE_FLOOR.
        return ActivitySet(trimGridCacheFloor(catalogRows), leadingItems, emptyList(), catalogRows)
    }

    private fun applyReleaseDates(rows: List<CatalogRow>): List<CatalogRow> {
        // Today's date is read once, so every row in one call is filtered against the same day.
        val today = LocalDate.now()
        return rows.map { row -> ReleaseDateFilter.filterUnreleased(row, today) }
    }

    private fun trimGridCacheFloor(rows: List<CatalogRow>): List<CatalogRow> =
        rows.map { row: CatalogRow ->
            val key = row.legacyKey()
            // A row of exactly GRID_CACHE_FLOOR items is not cut. Leaving the grid layout also
            // evicts every cached row.
            if (row.items.size <= GRID_CACHE_FLOOR || layout != HomeLayout.GRID) {
                // Row is not cut down; evict any stale snapshot.
                synchronized(homeState.gridWindowLock) {
                    homeState.gridWindowCache.remove(key)
                }
                return@map row
            }
            // Reuse the cut row as long as the source row is the same instance.
            val cached = synchronized(homeState.gridWindowLock) {
                homeState.gridWindowCache[key]
            }
            // This compares instances, not contents, so an equal but newly copied row is cut and
            // cached again.
            if (cached != null && cached.original === row) {
                cached.trimmed
            } else {
                // hasMore is forced on because items were dropped from the row.
                val windowed = row.copy(items = row.items.take(GRID_CACHE_FLOOR), hasMore = true)
                synchronized(homeState.gridWindowLock) {
                    homeState.gridWindowCache[key] = RowCacheEntry(original = row, trimmed = windowed)
                }
                windowed
            }
        }

    /**
     * Spreads seven slots over the [matched] rows, the earlier rows taking the
     * remainder. Within a row, items listed in [preferredItemIds] come first in
     * that order, the rest sorted; an item id is used at most once across all rows.
     */
    private fun distributeRows(matched: List<CatalogRow>, isCollageSource: (MetaPreview) -> Boolean, preferredItemIds: List<String>): ArrayList<MetaPreview> {
        val perRow = 7
        // With no rows, this avoids dividing by zero; the loop then does nothing and the result is
        // empty.
        val rowCount = matched.size.coerceAtLeast(1)
        // With 3 rows this is 7 / 3 = 2 and the remainder is 1, so the shares are 3, 2, 2. With
        // more than 7 rows, only the first seven get one slot each.
        val collageRowCandidates = perRow / rowCount
        val extraSlots = perRow % rowCount
        val globalSeen = LinkedHashSet<String>()
        val collageResults = ArrayList<MetaPreview>()

        for ((idx, row) in matched.withIndex()) {
            val take = collageRowCandidates + (if (idx < extraSlots) 1 else 0)

            // Preferred items of this row, in the order of preferredItemIds (not catalog order).
            val pinnedKeyInOrder = preferredItemIds.filter { id: String -> row.items.any { item: MetaPreview -> item.id == id } }
            // If a row repeats an id, the last item with that id wins.
            val previewSource = row.items.filter(isCollageSource).associateBy { item ->
                item.id
            }
            val collageCurated = pinnedKeyInOrder.mapNotNull { key: String -> previewSource[key] }
            val rest = previewSource.values.filter { item -> item.id !in pinnedKeyInOrder }
            val ordered = collageCurated + rest.sortedWith(SortComparator(SortComparator(row, 2), 3))

            // Only the ids picked within this row's share are marked as seen.
            val selectedForRow = ordered.filter { item -> item.id !in globalSeen }.take(take)
            selectedForRow.forEach { item -> globalSeen.add(item.id) }
            collageResults += selectedForRow
        }
        return collageResults
    }

    /**
     * Picks the leading items: the pinned rows through the first filter, else
     * through the second one; without pins, the visible rows (or, when none
     * are visible, the rows not in [activeVisibleRowKeys]) through the third.
     */
    private fun selectLeadingItems(catalogRows: List<CatalogRow>, activePinnedKeys: Set<String>, activeVisibleRowKeys: Set<String>, preferredItemIds: List<String>): List<MetaPreview> {

        // Pinned rows: the visible ones in display order, then pinned rows that are not visible
        val pinnedRows: List<CatalogRow> = if (activePinnedKeys.isNotEmpty()) {
            val visiblePinnedRows = catalogRows.filter { row -> activePinnedKeys.contains(row.legacyKey()) }
            // Hidden pinned rows come straight from rowsByKey, without title overrides, in the
            // order of pinnedKeys. Keys not found there are dropped.
            var hiddenPinnedRows = activePinnedKeys.filter { key: String -> key !in activeVisibleRowKeys }
                .mapNotNull { key: String -> rowsByKey[key] }
            if (dateAware) hiddenPinnedRows = applyReleaseDates(hiddenPinnedRows)
            visiblePinnedRows + hiddenPinnedRows
        } else {
            emptyList()
        }
        val primaryItems = distributeRows(pinnedRows, MapperLambda(17) as (MetaPreview) -> Boolean, preferredItemIds)
        // These are the same pinned rows through another filter. The result is used only when the
        // first pass picks nothing.
        val pinnedSelectedItems = distributeRows(pinnedRows, MapperLambda(18) as (MetaPreview) -> Boolean, preferredItemIds)

        // Rows to fall back on when nothing is pinned.
        val reserveRawRows: List<CatalogRow> = if (catalogRows.isNotEmpty()) {
            catalogRows
        } else {
            // Reached only when no catalog rows were built at all.
            val reserveKeys = rowsByKey.keys.filter { key: String -> key !in activeVisibleRowKeys }
            var rows = reserveKeys.mapNotNull { key: String -> rowsByKey[key] }
            if (dateAware) rows = applyReleaseDates(rows)
            rows
        }
        // The reserve is computed even when pins are set; its result is then discarded.
        val reserveItems = distributeRows(reserveRawRows, MapperLambda(19) as (MetaPreview) -> Boolean, preferredItemIds)

        // Pinned items win; with pins set, the reserve is never used.
        return when {
            primaryItems.isNotEmpty() -> primaryItems
            pinnedSelectedItems.isNotEmpty() -> pinnedSelectedItems
            activePinnedKeys.isNotEmpty() -> emptyList()
            reserveItems.isNotEmpty() -> reserveItems
            else -> emptyList()
        }
    }

    private companion object {
        private const val GRID_CACHE_FLOOR = 24
    }
}
