// Stand-ins for Compose's effect types under copied names: see androidx.compose.runtime.Effects.
package app.state

open class DisposableEffectScope : h1.d0_2()

interface Disposable : h1.c0_2

/** Finds the frame clock of a coroutine context (see h1.d1_2). */
object FrameClocks {
    @JvmStatic
    fun of(context: kotlin.coroutines.CoroutineContext): androidx.compose.runtime.MonotonicFrameClock = h1.d1_2.a(context)
}

object EffectRunner {
    @JvmStatic
    fun forContext(context: kotlin.coroutines.CoroutineContext): androidx.compose.runtime.MonotonicFrameClock = h1.d1_2.a(context)
}

/** The frame clock of a coroutine context under the copied name (see h1.d1_2). */
val kotlin.coroutines.CoroutineContext.monotonicFrameClock: androidx.compose.runtime.MonotonicFrameClock get() = h1.d1_2.a(this)

/** The frame clock finder under another copied name (see h1.d1_2). */
typealias d1_2 = h1.d1_2
