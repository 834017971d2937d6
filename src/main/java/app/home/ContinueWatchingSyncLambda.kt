/*
 * Runs in a fixed order: prune the caches, drop or replace a stale selection, seed the per-row
 * indexes, then resolve the focused row. A pending item write is applied only while
 * coverTransitioning is false; it takes priority and returns early. Otherwise the resume cursor is
 * re-resolved against its saved index. Scroll targets and focusGate change only on a pending write
 * or on the first resolution, so repeated calls keep focus without scrolling again.
 */
package app.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.util.StableList
import app.util.StableMap
import app.util.StableSet

/**
 * Keeps the home screen's selection, focus and scroll state in line with the current catalog rows.
 */
suspend fun continueWatchingSync(
    rowScrollCache: SnapshotStateMap<String, *>,
    catalogKeys: StableSet<String>,
    rowFocusCache: SnapshotStateMap<String, *>,
    selectedItemState: MutableState<AlignmentOutcome?>,
    selectedKeyState: MutableState<String?>,
    resumeCursor: CatalogAdvance,
    catalogRows: StableList<HeroCarouselRow>,
    coverTransitioning: MutableState<Boolean>,
    itemWriteCursor: DismissMarker,
    content: HomeUiState,
    sequences: StableMap<Int, String>,
    focusedRowKey: MutableState<String?>,
    focusedItemIndex: MutableIntState,
    progressIndex: SnapshotStateMap<String, Int>,
    heroPreview: MutableState<HeroPreview?>,
    scrollTargetRowKey: MutableState<String?>,
    scrollTargetItemIndex: MutableState<Int?>,
    focusGate: MutableIntState,
    catalogItemIds: StableSet<String>,
    rowsByKey: StableMap<String, HeroCarouselRow>,
    pendingFocusKey: MutableState<String?>,
    restoredRowKey: MutableState<String?>,
) {
    val rows = catalogRows.items
    // Cache entries for rows not in catalogKeys are removed, so neither cache outgrows the shown
    // rows.
    rowScrollCache.keys.retainAll(catalogKeys)
    rowFocusCache.keys.retainAll(catalogKeys)

    // Drop a selection whose item is no longer shown
    val selected = selectedItemState.value
    if (selected != null) {
        // Placeholder catalog selections are kept here, because the next step replaces them. A
        // membership selection survives if any page ref in any row carries a membership payload
        // with the same focus key.
        when (val curr = selected.focus) {
            is CatalogFocusKey -> if (!curr.itemId.startsWith("__placeholder_") && !catalogItemIds.set.contains(curr.itemId)) {
                selectedItemState.value = null
                selectedKeyState.value = null
            }
            is MembershipOverviewLambda -> {
                val exists = rows.any { group ->
                    group.items.pageRefs.any { (it.payload as? MembershipOverviewLambda)?.focusKey == selected.focusKey }
                }
                if (!exists) {
                    selectedItemState.value = null
                    selectedKeyState.value = null
                }
            }
            is ContinueWatchingItem -> {
                // A Continue Watching selection is cleared only when its card is no longer listed.
                if (curr.item !in content.continueWatchingItems) {
                    selectedItemState.value = null
                    selectedKeyState.value = null
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Replace a placeholder selection once the real item has loaded at the resume position
    val current = selectedItemState.value
    val efKey = current?.focus as? CatalogFocusKey
    // The page at the resume cursor's row and index is checked. A missing row, an index past the
    // list, or another placeholder leaves the selection untouched.
    if (current != null && efKey != null && efKey.itemId.startsWith("__placeholder_")) {
        val actualCatalogId = resumeCursor.key
        val actualIndex = resumeCursor.currentIndex
        val namespace = if (actualCatalogId != null) rowsByKey.map[actualCatalogId] else null
        val firstItem = namespace?.items?.pageRefs?.getOrNull(actualIndex)
        val cardData = firstItem?.payload as? CatalogFocusKey
        if (cardData != null && !cardData.itemId.startsWith("__placeholder_")) {
            selectedItemState.value = AlignmentOutcome(cardData.focusKey, cardData)
            pendingFocusKey.value = null
            selectedKeyState.value = null
        }
    }

    for (cat in rows) {
        val items = cat.items
        val catalogKey = cat.key
        // Every non-empty row without a saved index starts at 0; existing entries are never
        // overwritten here.
        if (items.pageRefs.isNotEmpty() && !progressIndex.containsKey(catalogKey)) {
            progressIndex.put(catalogKey, 0)
        }
    }

    // This block sets coverTransitioning before it returns, so later calls skip it for as long as
    // that flag stays true.
    if (!coverTransitioning.value && itemWriteCursor.pending) {
        var activeKey = itemWriteCursor.key
        if (activeKey == null) {
            // Without an explicit key, index -1 picks continue_watching if that row is shown and
            // non-empty, and index 0 or more looks the key up in sequences. A key with no row
            // falls back to the first row; with no rows the block is skipped.
            activeKey = when {
                itemWriteCursor.index == -1 && content.showContinueWatching && content.continueWatchingItems.isNotEmpty() -> "continue_watching"
                itemWriteCursor.index >= 0 -> sequences.map[itemWriteCursor.index]
                else -> null
            }
        }
        val catalog = activeKey?.let { rowsByKey.map[it] } ?: rows.firstOrNull()
        if (catalog != null) {
            val items = catalog.items
            val key = catalog.key
            val itemId = itemWriteCursor.idByKey[key]
            val activeIndex = if (itemId != null) {
                // An item id that is not found gives -1, which is coerced to 0. Otherwise
                // fallbackIndex is clamped to [0, size - 1]: 7 with 5 items gives 4, and any value
                // with 0 items gives 0.
                items.pageRefs.indexOfFirst { it.itemKey == itemId }.coerceAtLeast(0)
            } else {
                itemWriteCursor.fallbackIndex.coerceAtLeast(0).coerceAtMost((items.pageRefs.size - 1).coerceAtLeast(0))
            }
            resumeCursor.key = key
            resumeCursor.currentIndex = activeIndex
            focusedRowKey.value = key
            focusedItemIndex.intValue = activeIndex
            progressIndex.put(key, activeIndex)
            // If the chosen index has no page, the first page's preview is used.
            heroPreview.value = items.pageRefs.getOrNull(activeIndex)?.heroPreview ?: items.pageRefs.firstOrNull()?.heroPreview
            scrollTargetRowKey.value = key
            scrollTargetItemIndex.value = activeIndex
            // Incremented rather than set, so each request yields a new value even when the key
            // and index repeat.
            focusGate.intValue += 1
            coverTransitioning.value = true
            return
        }
    }

    val activeKey2 = resumeCursor.key
    val hadResumeKey = activeKey2 != null
    // A resume key with no matching row yields null and leaves all of this state unchanged; with
    // no key, the first row is used.
    val row = if (activeKey2 != null) rowsByKey.map[activeKey2] else rows.firstOrNull()
    if (row != null) {
        val items = row.items
        val activeKey = row.key
        val savedIndex = progressIndex[activeKey]
        // A saved index is clamped to the row: 9 with 4 items gives 3, and no saved index gives 0.
        val activeIndex = savedIndex?.coerceIn(0, (items.pageRefs.size - 1).coerceAtLeast(0)) ?: 0
        resumeCursor.key = activeKey
        resumeCursor.currentIndex = activeIndex
        focusedRowKey.value = activeKey
        focusedItemIndex.intValue = activeIndex
        progressIndex.put(activeKey, activeIndex)
        heroPreview.value = items.pageRefs.getOrNull(activeIndex)?.heroPreview ?: items.pageRefs.firstOrNull()?.heroPreview
        // Issued only when no write is pending and the cursor had no key before this call, so the
        // request fires once, on first resolution.
        if (!itemWriteCursor.pending && !hadResumeKey) {
            restoredRowKey.value = activeKey
            scrollTargetRowKey.value = activeKey
            scrollTargetItemIndex.value = activeIndex
            focusGate.intValue += 1
        }
    }
    // Once any row exists the flag is set, even when no row was resolved above.
    if (!coverTransitioning.value && rows.isNotEmpty()) {
        coverTransitioning.value = true
    }
}
