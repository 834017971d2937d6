// Stand-ins for Compose's effect types under obfuscated names: d0_2 is DisposableEffectScope,
// c0_2 is DisposableEffectResult, d1_2 finds the frame clock. See androidx.compose.runtime.Effects.
package h1

open class d0_2 : androidx.compose.runtime.DisposableEffectScope()

interface c0_2 : androidx.compose.runtime.DisposableEffectResult

object d1_2 {
    @JvmStatic
    fun a(context: kotlin.coroutines.CoroutineContext): androidx.compose.runtime.MonotonicFrameClock =
        androidx.compose.runtime.Effects.clock
}

