package app.collections

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import com.sysalin.tv.domain.model.stableKey

/**
 * On dispose, hands the outer scroll position, the focused row, each row's focused item id and
 * each row's first visible index to onSaveState.
 */
internal fun DisposableEffectScope.onEditorDispose(
    focusedRowKey: State<String>,
    onSaveState: (Int, Int, String, Map<String, String>, Map<String, Int>, Map<String, Int>, Int, Int) -> Unit,
    listState: LazyListState,
    rowListStates: Map<String, LazyListState>,
    focusedItemIndices: Map<String, Int>,
    rows: State<List<FolderTab>>,
): DisposableEffectResult = onDispose {
    val focusedKey = focusedRowKey.value
    // Remembers the id of the focused item in every catalog row.
    val selectedItemIds = LinkedHashMap<String, String>()
    for (row in rows.value) {
        val catalogRow = row.catalogRow ?: continue
        val key = catalogRow.stableKey()
        val index = focusedItemIndices[key] ?: 0
        // A missing index counts as 0; an index past the row's items stores an empty id.
        selectedItemIds[key] = catalogRow.items.getOrNull(index)?.id ?: ""
    }
    onSaveState(
        listState.firstVisibleItemIndex,
        listState.firstVisibleItemScrollOffset,
        focusedKey,
        selectedItemIds,
        rowListStates.mapValues { (_, state) -> state.firstVisibleItemIndex },
        emptyMap(),
        -1,
        focusedItemIndices[focusedKey] ?: 0,
    )
}
