/*
 * Moves focus to the item at index and records it in selection once a focus request succeeds. An
 * index outside items resets selection to -1, and an index that is already selected is left alone.
 */
package app.ui5

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

private class PageLoader(
    private val variant: Int,
    private val index: Int,
    private val items: List<Any?>,
    private val cache: Map<Int, FocusRequester>,
    private val selection: MutableIntState,
) {
    /**
     * This counter lives on the instance, so the three tries are shared by every load call on one
     * PageLoader.
     */
    private var attempt = 0
    suspend fun load() {
        if (index !in items.indices) {
            selection.intValue = -1
            return
        }
        if (selection.intValue == index) {
            return
        }
        var ok = false
        // Tries to focus the item on up to three successive frames
        while (attempt < 3) {
            awaitFrame()
            // A missing requester or a thrown exception both count as a failed try.
            ok = cache[index]?.let { runCatching { it.requestFocus() }.isSuccess } ?: false
            if (ok) break
            // With attempt starting at 0, the loop waits at most three frames (attempts 0, 1 and
            // 2).
            if (++attempt >= 3) break
        }
        if (ok) selection.intValue = index
    }

    private suspend fun awaitFrame() {
        if (variant == 0) withFrameNanos { } else withFrameNanos { }
    }
}
