package app.ui.effects

import app.state.k1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Kind 3 (the sidebar's rail label, [flag] is labelHidden): on entering a sidebar route the label
 * shows, and sets after a delay.
 */
class DelayedFlagEffect(val active: Boolean, val flag: k1_2<Boolean>, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!active) return
        flag.value = false
        delay(1500L)
        flag.value = true
    }
}
