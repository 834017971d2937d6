package app.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls [listState] back to its first item, then tries once per frame, at
 * most eight times, to move focus to [focusRequester]; on success [pending]
 * is cleared.
 */
suspend fun CoroutineScope.loadLoadJob(
    enabled: Boolean,
    listState: LazyListState,
    focusRequester: FocusRequester,
    pending: MutableState<Boolean>,
) {
    if (!enabled) return
    listState.scrollToItem(0, 0)
    // Focus can fail until the scrolled list is laid out, so each try first waits one frame. After
    // eight failures, pending stays true.
    repeat(8) {
        withFrameNanos { }
        // An exception from requestFocus counts as a failed try.
        val focused = runCatching {
            focusRequester.requestFocus()
            true
        }.getOrDefault(false)
        if (focused) {
            pending.value = false
            return
        }
    }
}
