package app.ui

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs

/**
 * Waits two frames; if the first visible item has not moved and the list is idle,
 * scrolls by the distance from [EpisodeStateUpdater.remainingScrollDistance].
 */
internal suspend fun CoroutineScope.settlePosition(store: LazyListState, density: Density) {
    val observed = store.firstVisibleItemIndex
    val observedOffset = store.firstVisibleItemScrollOffset
    repeat(2) { withFrameNanos { } }
    // A changed first item, or an offset drift over 2 pixels, means the list is still moving.
    // Nothing is scrolled then.
    if (store.firstVisibleItemIndex != observed || abs(store.firstVisibleItemScrollOffset - observedOffset) > 2) return
    if (store.isScrollInProgress || !store.d()) return
    val distance = EpisodeStateUpdater.remainingScrollDistance(store)
    // A zero or negative distance leaves nothing to scroll.
    if (distance <= 0) return
    // Int.MAX_VALUE gets a fixed fallback amount.
    val target = if (distance == Int.MAX_VALUE) {
        density.o0(240f)
    } else {
        distance.toFloat()
    }
    store.scroll(MutatePriority.Default, BlurHelper3(target))
}

/** How far the list can still scroll forward: to the end of its last item and the padding after it, or Int.MAX_VALUE while the last item is not shown. */
fun EpisodeStateUpdater.remainingScrollDistance(store: LazyListState): Int {
    val info = store.layoutInfo
    val last = info.visibleItemsInfo.lastOrNull() ?: return 0
    if (last.index < info.totalItemsCount - 1) return Int.MAX_VALUE
    return last.offset + last.size + info.afterContentPadding - info.viewportEndOffset
}

/** The settle in the form that KeyEventLambda launches it: the list, the density and a completion (unused). */
class PositionSettleJob(private val store: LazyListState, private val density: Density, completion: kotlin.coroutines.Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.settlePosition(store, density)
}
