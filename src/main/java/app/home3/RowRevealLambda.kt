/*
 * Scrolls a catalog row's list to a clamped start index and then moves focus there, but only while
 * a reveal is pending and the row has items. The revealed flag is cleared only after requestFocus
 * returns normally. If requestFocus throws IllegalStateException, the flag stays set, so a later
 * run tries again.
 */
package app.home3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.CoroutineScope

internal class RowRevealLambda(
    private val row: CatalogRow?,
    private val initialIndex: Int,
    private val screenState: LazyListState,
    private val onDone: FocusRequester,
    private val revealed: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!revealed.value) return
        val items = row?.items ?: return
        if (items.isEmpty()) return

        // The index is clamped to the row, so initialIndex 10 with 4 items targets 3, and a
        // negative index targets 0.
        val targetIndex = initialIndex.coerceIn(0, items.lastIndex)
        val loadedRange = screenState.layoutInfo.visibleItemsInfo
        // Scrolls only when the target is not already among the visible items, so a card that is
        // on screen does not make the list jump.
        if (loadedRange.none { it.index == targetIndex }) {
            screenState.scrollToItem(targetIndex)
        }

        // Wait two frames before requesting focus.
        var attempts = 0
        while (attempts < 2) {
            withFrameNanos { }
            attempts += 1
        }

        try {
            onDone.requestFocus()
            revealed.value = false
        } catch (e: IllegalStateException) {
        }
    }
}
