// Stand-in for the lifecycle library's Compose helpers under their shortened names: a, LifecycleEventEffect (runs
// onEvent each time the owner's lifecycle passes the event, while composed).
package f5

import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.LifecycleEventObserver

object f_2 {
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
