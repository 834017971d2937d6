/*
 * Restores focus once in the library list. When enabled and not loading, it tries to focus the row
 * for the selected key, then falls back to a general requester, and then clears enabledState so it
 * stays idle until re-enabled. While loading it leaves the flag set and returns, so a later call
 * can try again.
 */
package app.library.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SourceProbeLoop(
    private val sourceType: HttpMethod2,
    private val resolver: h0.z_2,
    private val state: MutableState<LibraryUiState>,
    private val enabledState: MutableState<Boolean>,
    private val pairState: MutableState<Pair<*, *>?>,
    private val selectedKey: MutableState<String?>,
    private val portsByKey: Map<String, Int>,
    private val checkersByKey: Map<String, FocusRequester>,
    private val fallbackChecker: FocusRequester
) {
    suspend fun run(scope: CoroutineScope) {
        // With the Servers source and a non-null pair, the flag is cleared and focus is left where
        // it is.
        if (!state.value.isLoading && enabledState.value && sourceType == HttpMethod2.Servers && pairState.value != null) {
            enabledState.value = false
            return
        }
        if (state.value.isLoading || !enabledState.value) return
        val key = selectedKey.value
        // A null key, or a key missing from either map, skips straight to the fallback requester.
        val port = key?.let(portsByKey::get)
        val focusRequester = key?.let(checkersByKey::get)
        // Counts as focused as long as requestFocus() does not throw.
        var moved = false
        if (port != null && focusRequester != null) {
            // Scroll to the item only while the list still sits at its very top.
            if (resolver.d.b.h() == 0 && resolver.d.c.h() == 0) {
                runCatching { resolver.i(port, 0) }
            }
            moved = runCatching { focusRequester.requestFocus() }.isSuccess
            // The row's requester gets one retry after 16 ms.
            if (!moved) {
                delay(16L)
                moved = runCatching { focusRequester.requestFocus() }.isSuccess
            }
        }
        if (!moved) {
            moved = runCatching { fallbackChecker.requestFocus() }.isSuccess
        }
        if (moved) {
            enabledState.value = false
            return
        }
        // The outcome of this last fallback attempt is ignored, and the flag is cleared either
        // way.
        delay(16L)
        runCatching { fallbackChecker.requestFocus() }
        enabledState.value = false
    }
}
