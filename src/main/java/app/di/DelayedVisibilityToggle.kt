package app.di

import app.state.k1_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Mode 0 hides a visible element, after a short exit delay when it is exiting.
 * Mode 1 shows it after three seconds when it is neither visible nor exiting.
 */
class DelayedVisibilityToggle(
    val enabled: Boolean,
    val visibleState: k1_2<Boolean>,
    val exitingState: k1_2<Boolean>,
    val mode: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                if (!enabled) {
                    return
                }
                if (!visibleState.value) {
                    return
                }
                if (!exitingState.value) {
                    visibleState.value = false
                    return
                }
                // While exiting, it waits 95 ms before clearing both flags. A visible element that
                // is not exiting is hidden at once.
                delay(95L)
                exitingState.value = false
                visibleState.value = false
            }
            else -> {
                if (!enabled) {
                    return
                }
                if (visibleState.value || exitingState.value) {
                    return
                }
                // The check happens only before the delay. After 3000 ms the element is shown
                // without rechecking either flag.
                delay(3000L)
                visibleState.value = true
            }
        }
    }
}
