// Stand-in for the lifecycle library's Compose helpers under their shortened names: a, LifecycleEventEffect (runs
// onEvent each time the owner's lifecycle passes the event, while composed).
package f5

import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.LifecycleEventObserver

object f_2 {
    /** LifecycleStartEffect's body: runs [effects] in [scope] each time the owner starts, while composed. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun c(owner: androidx.lifecycle.w_2, scope: g_2, effects: Function1<*, *>, composer: h1.o_2?, changed: Int) {
        DisposableEffect(owner) {
            val observer = LifecycleEventObserver { _, passed -> if (passed == androidx.lifecycle.o_2.ON_START) (effects as (g_2) -> Any?)(scope) }
            owner.lifecycle.addObserver(observer)
            onDispose { owner.lifecycle.removeObserver(observer) }
        }
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun a(event: androidx.lifecycle.o_2, owner: androidx.lifecycle.w_2, onEvent: () -> Unit, composer: h1.o_2?, changed: Int) {
        DisposableEffect(owner) {
            val observer = LifecycleEventObserver { _, passed -> if (passed == event) onEvent() }
            owner.lifecycle.addObserver(observer)
            onDispose { owner.lifecycle.removeObserver(observer) }
        }
    }
}
