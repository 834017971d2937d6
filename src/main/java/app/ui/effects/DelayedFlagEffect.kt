package app.ui.effects

import app.state.k1_2
import app.update.UpdateCoroutine
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 3 (the sidebar's rail label, [flag] is labelHidden): on entering a sidebar route the label
 * shows, and sets after a delay (the first commit's UpdateCoroutine).
 */
class DelayedFlagEffect(val active: Boolean, val flag: k1_2<Boolean>, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = UpdateCoroutine(active, flag)
}
