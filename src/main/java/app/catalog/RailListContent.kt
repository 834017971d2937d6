/*
 * The browse page's state and callbacks are held as constructor fields and, when invoked during
 * composition, handed to LazyColumnContent, whose result fills a LazyColumn. The maps and states
 * (railStates, itemFocus, the restore markers, resumeCount) are passed as the same objects the
 * caller holds, not copies.
 */
package app.catalog

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.state.AlignedResult
import app.ui.components.CatalogSource
import tmdb.TmdbEntityBrowseData

/** The browse page's rails under its head (ConstraintsContent): a list [height] high, a rail per item (LazyColumnContent). */
class RailListContent(
    private val height: Dp,
    private val listState: LazyListState,
    private val data: TmdbEntityBrowseData,
    private val initialFocusDone: MutableState<Boolean>,
    private val entryFocus: AlignedResult,
    private val restoreItem: MutableState<String?>,
    private val restoreRail: MutableState<String?>,
    private val style: CatalogSource,
    private val tvIds: Set<String>,
    private val otherIds: Set<String>,
    private val resumeCount: MutableIntState,
    private val itemFactory: Function3<*, *, *, *>,
    private val onItemClick: Function1<*, *>,
    private val onLongClick: Function2<*, *, *>,
    private val savedIndices: Map<String, Int>,
    private val railStates: MutableMap<String, LazyListState>,
    private val itemFocus: MutableMap<String, MutableMap<Any?, Any?>>,
) {
    @Composable
    operator fun invoke() {
        // Arguments go by position, so they must follow LazyColumnContent's parameter order, which
        // differs from this class's field order.
        val content = LazyColumnContent(
            data, savedIndices, entryFocus, railStates, itemFocus, style, tvIds, otherIds, initialFocusDone,
            restoreItem, restoreRail, itemFactory, onItemClick, onLongClick, resumeCount,
        )
        // The list's scroll position lives in listState, which comes from the caller, and
        // content(this) adds the rails to the column's LazyListScope.
        LazyColumn(modifier = Modifier.height(height), state = listState) { content(this) }
    }
}
