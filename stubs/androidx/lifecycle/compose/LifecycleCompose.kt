// Stands for the lifecycle library's Compose glue: the LifecycleOwner local (which the activity's
// setContent provides), and the scope and result of a start/stop effect.
package androidx.lifecycle.compose

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

val LocalLifecycleOwner = staticCompositionLocalOf<LifecycleOwner> {
    throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
}

open class LifecycleStartStopEffectScope(val lifecycle: Lifecycle) {
    inline fun onStopOrDispose(crossinline onStopOrDisposeEffect: LifecycleOwner.() -> Unit): LifecycleStopOrDisposeEffectResult =
        object : LifecycleStopOrDisposeEffectResult {
            override fun runStopOrDisposeEffect() {
                object : LifecycleOwner {
                    override val lifecycle: Lifecycle get() = this@LifecycleStartStopEffectScope.lifecycle
                }.onStopOrDisposeEffect()
            }
        }
}

interface LifecycleStopOrDisposeEffectResult {
    fun runStopOrDisposeEffect()
}
