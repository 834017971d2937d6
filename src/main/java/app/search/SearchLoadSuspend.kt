/*
 * Suspended focus request that waits two frames before moving focus to the stored requester. In
 * mode 0 the state is a Boolean trigger cleared after the request, so it fires once per setting;
 * in any other mode a non-null String value triggers it and is left in place.
 */
package app.search

import app.state.MutableState
import app.state.monotonicFrameClock
import app.support.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext

class SearchLoadSuspend(
    private val mode: Int,
    private val scope: FocusRequester,
    private val enabledState: MutableState<Any?>
) {
    suspend operator fun invoke(launcher: CoroutineScope) {
        when (this.mode) {
            0 -> {
                if (!(enabledState.value as Boolean)) {
                    return
                }
                // Let two frames pass before requesting focus.
                repeat(2) {
                    coroutineContext.monotonicFrameClock.withFrameNanos { }
                }
                try {
                    // Any throwable from the focus request is swallowed; in mode 0 the trigger is
                    // still cleared afterwards.
                    scope.requestFocus()
                } catch (expr: Throwable) {
                }
                enabledState.value = false
            }
            else -> {
                if ((enabledState.value as String?) == null) {
                    return
                }
                repeat(2) {
                    coroutineContext.monotonicFrameClock.withFrameNanos { }
                }
                try {
                    scope.requestFocus()
                } catch (expr: Throwable) {
                }
            }
        }
    }
}
