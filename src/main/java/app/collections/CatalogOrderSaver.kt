package app.collections

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import com.sysalin.tv.domain.model.stableKey

/** The folder page's row, as the first commit's dispose effect names it. */
typealias CollectionRowUi = CatalogRowState

/**
 * LazyScreenLambda's last kind, the compiled form of the folder rows' dispose effect: its result runs
 * onEditorDispose for the six values, in onEditorDispose's order.
 */
class CatalogOrderSaver(
    private val focusedRowKey: h1.k1_2<*>,
    private val onSaveState: Function8<*, *, *, *, *, *, *, *, *>,
    private val listState: g0.e0_2,
    private val rowListStates: Map<*, *>,
    private val focusedItemIndices: Map<*, *>,
    private val rows: h1.k1_2<*>,
) : h1.c0_2 {
    @Suppress("UNCHECKED_CAST")
    override fun dispose() = DisposableEffectScope().onEditorDispose(
        focusedRowKey as State<String>,
        onSaveState as (Int, Int, String, Map<String, String>, Map<String, Int>, Map<String, Int>, Int, Int) -> Unit,
        listState,
        rowListStates as Map<String, LazyListState>,
        focusedItemIndices as Map<String, Int>,
        rows as State<List<CollectionRowUi>>,
    ).dispose()
}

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
    rows: State<List<CollectionRowUi>>,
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
