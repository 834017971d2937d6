/*
 * Moves focus to the row registered under key once library data has loaded, retrying briefly while
 * that row's FocusRequester is not yet usable.
 */
package app.library.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class RetryWithDelay(
    private val key: String?,
    private val settingsState: MutableState<LibraryUiState>,
    private val resolver: h0.z_2,
    private val checkersByKey: Map<String, FocusRequester>
) {
    suspend fun run(scope: CoroutineScope) {
        // A loadedAt of 0 or less means nothing has loaded yet, so no focus is attempted.
        if (settingsState.value.loadedAt <= 0L) return
        val currentKey = key ?: return
        runCatching { resolver.i(0, 0) }
        var resolved = false
        // Makes up to six attempts with a 24 ms wait after each failure, so giving up takes about
        // 144 ms. A key absent from checkersByKey fails every attempt.
        repeat(6) {
            // Counts as focused as long as requestFocus() does not throw.
            val moved = checkersByKey[currentKey]?.let { checker ->
                runCatching { checker.requestFocus() }.isSuccess
            } ?: false
            resolved = moved
            if (moved) return
            delay(24L)
        }
    }
}
