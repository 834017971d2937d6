package app.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A list's scroll, launched after a row moved: brings the row at index into view (kind 2, the
 * catalog order's move). The file's other kinds are not in the build.
 */
class MetaSeasonUpdater(
    private val index: Int,
    private val kind: Int,
    private val listState: LazyListState,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listState.animateScrollToItem(index)
    }
}
