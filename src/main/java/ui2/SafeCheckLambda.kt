/*
 * Suspending action that requests focus on the requester only when `enabled` is true and discards
 * any exception from the request.
 */
package ui2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class SafeCheckLambda(
    private val source: FocusRequester,
    private val enabled: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // When disabled, focus is left where it is.
        if (!enabled) return
        // Failures while requesting focus are swallowed.
        runCatching {
            source.requestFocus()
        }
    }
}
