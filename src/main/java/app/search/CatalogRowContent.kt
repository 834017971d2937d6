/*
 * Builds the lazy-list item content for search catalog rows. For each index it looks up the row
 * and derives a stable key. That key is used to reuse or create the row's scroll state and focus
 * requesters in maps the caller owns. It then picks the item to focus or restore, builds
 * remembered click and focus callbacks, and passes it all to renderCatalogRow.
 */
package app.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.actions.OpenCatalogAction
import app.home.CatalogRowInvoker
import app.player.ItemKeyFunction
import app.ui5.PosterCardStyle
import app.ui5.CatalogRowContent.renderCatalogRow
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.stableKey

/**
 * Returns the item-content lambda instead of drawing directly. Index must be within rows. The
 * three maps are filled in place, so they must outlive recompositions for per-key scroll state and
 * requesters to persist.
 */
internal fun catalogRowItemContent(
    rows: List<CatalogRow>,
    rowListStates: MutableMap<String, LazyListState>,
    headerFocusRequesters: MutableMap<String, FocusRequester>,
    itemFocusRequesters: MutableMap<String, FocusRequester>,
    firstRowFocusRequester: FocusRequester,
    isRestoringFocus: MutableState<Boolean>,
    viewModel: SearchViewModel,
    focusedItemIndices: Map<String, Int>,
    onRowFocused: (String) -> Unit,
    onItemClick: (String, String, String) -> Unit,
    onSeeAll: (String, String, String) -> Unit,
    posterCardStyle: PosterCardStyle,
    rowLayoutState: State<Boolean>,
    rowFocusState: State<Boolean>,
    uiState: MutableState<SearchUiState>,
    expandedRowKey: MutableState<String?>,
    rowVersion: MutableIntState,
    focusFirstRow: MutableState<Boolean>,
    lastFocusedRowKey: MutableState<String?>,
    catalogFocusState: MutableState<Boolean>,
    itemFocusState: MutableState<Boolean>,
    focusedIndexState: MutableIntState,
    itemFocusedState: MutableState<Boolean>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val row = rows[index]
    val key = row.stableKey()
    // Rows that are still placeholders or have few items get no "see all"
    val showSeeAll = !(
        row.isLoading && row.items.firstOrNull()?.id?.startsWith("__placeholder_") == true ||
            row.items.size < 15
        )
    val listState = rowListStates.getOrPut(key) {
        // Read only when a key is first seen: a saved pair gives the starting first visible index
        // and offset, so (4, 120) reopens at item 4 shifted 120 px.
        val saved = viewModel.pendingEntries[key]
        LazyListState(
            if (saved != null) saved.first else 0,
            if (saved != null) saved.second else 0,
        )
    }
    val headerFocusRequester = headerFocusRequesters.getOrPut(key) { FocusRequester() }
    val itemFocusRequester = itemFocusRequesters.getOrPut(key) { FocusRequester() }
    val posterLabelsEnabled = uiState.value.posterLabelsEnabled
    val catalogAddonNameEnabled = uiState.value.catalogAddonNameEnabled
    val catalogTypeSuffixEnabled = uiState.value.catalogTypeSuffixEnabled
    val initialFocusRequester = if (index == 0) firstRowFocusRequester else null
    val focusedItemIndex = if (isRestoringFocus.value && key == viewModel.restoreRowKey) {
        viewModel.restoreItemIndex
    } else {
        // Outside a restore for this row, the key's last recorded index is used, or -1 when none
        // exists.
        focusedItemIndices[key] ?: -1
    }
    val rowContentKey = if (key == expandedRowKey.value) {
        // Only the expanded row mixes rowVersion into its key, so query "cat" at version 3 gives
        // "cat#3". Bumping rowVersion refreshes that row alone, while the others stay keyed on the
        // query.
        val query = uiState.value.query
        "$query#${rowVersion.intValue}"
    } else {
        uiState.value.query
    }
    val restoreFocusIndex = if (isRestoringFocus.value && key == viewModel.restoreRowKey) {
        // A pending restore outranks focusFirstRow. The first row then falls back to item 0 when
        // it has no recorded index, and every other case yields -1.
        viewModel.restoreItemIndex
    } else if (focusFirstRow.value && index == 0) {
        focusedItemIndices[key] ?: 0
    } else {
        -1
    }
    val onClick = remember(key, onRowFocused, viewModel, row, onItemClick) {
        { id: String, type: String, addonBaseUrl: String ->
            viewModel.selectItem(key, onRowFocused, row, onItemClick, lastFocusedRowKey, id, type, addonBaseUrl)
        }
    }
    val onSeeAllClick = remember(onSeeAll, row) {
        // These wrappers are remembered, so each keeps one instance across recompositions until
        // its listed inputs change.
        CatalogRowInvoker(onSeeAll, row, 2)
    }
    val itemKey = remember(rowLayoutState, rowFocusState) {
        ItemKeyFunction(rowLayoutState, rowFocusState, 13)
    }
    val onCatalogFocus = remember(key, viewModel) {
        OpenCatalogAction(key, viewModel, catalogFocusState, 1)
    }
    val onItemFocused = remember(viewModel, key, row) {
        // Keyed only on viewModel, key and row, so the state holders captured here stay the ones
        // seen when the handler was first built.
        CatalogItemFocusHandler(
            isRestoringFocus,
            itemFocusState,
            viewModel,
            focusedItemIndices,
            key,
            focusedIndexState,
            row,
            focusFirstRow,
            itemFocusedState,
            lastFocusedRowKey,
        )
    }
    @Suppress("UNCHECKED_CAST")
    renderCatalogRow(
        row,
        onClick as (Any?, Any?, Any?) -> Any?,
        onSeeAllClick,
        showSeeAll,
        null,
        posterCardStyle,
        posterLabelsEnabled,
        false,
        catalogAddonNameEnabled,
        catalogTypeSuffixEnabled,
        false,
        0,
        false,
        false,
        null,
        null,
        null,
        null,
        itemKey,
        onCatalogFocus,
        null,
        true,
        restoreFocusIndex,
        focusedItemIndex,
        rowContentKey,
        onItemFocused,
        null,
        headerFocusRequester,
        itemFocusRequester,
        initialFocusRequester,
        listState,
    )
}
