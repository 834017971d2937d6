// Stand-in for a Compose animation internal under its shortened name (w.a1): r runs it to its end, which here is at once.
// It is also the seekable transition state that app.coroutines.SlotContent's last kind (a copy of animateTo) drives:
// e the current state, i the target, l the locked target under the mutex s, q the progress, n the duration (and n(x)
// the initial state set), u the last frame time (u() ends a frame), x the frame callback, w_3 the running animation
// state; z sets the fraction, and q/t/s (companion) end, wait for and start the animation. With no frames, each is at once.
package w

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.sync.Mutex

class a1 {
    val e = mutableStateOf<Any?>(null)
    val i = mutableStateOf<Any?>(null)
    val s = Mutex()
    var l: Any? = null
    val q = h1.q1_2(0.0F)
    val n: Long = 0L
    val u: Long = Long.MIN_VALUE
    val x: (Long) -> Unit = {}
    var w_3: t0_2? = null

    fun z(fraction: Float) = q.i(fraction)

    fun n(state: Any?) {
        e.value = state
    }

    fun u() = Unit

    companion object {
        /** Velocity zero and the default initial velocity. */
        val B = l(0.0F)
        val A = l(0.0F)

        @JvmStatic
        suspend fun r(animation: a1) = Unit

        @JvmStatic
        fun q(state: a1) = Unit

        @JvmStatic
        fun t(state: a1) = Unit

        @JvmStatic
        fun s(state: a1) = Unit
    }
}

/** An animation vector of one value (AnimationVector1D). */
class l(val a: Float) {
    fun e(value: Float, index: Int) = Unit
}

/** A running seek animation's state: b its spec (g the velocity at a time), c finished, d start value, e velocity, f initial velocity, g duration, a start time, h remaining time. */
class t0_2 {
    var b: Spec? = null
    var c = false
    var d = 0.0F
    val e = l(0.0F)
    var f: l? = null
    var g = 0L
    var a = 0L
    var h = 0L

    interface Spec {
        fun g(playTimeNanos: Long, initialValue: l, targetValue: l, initialVelocity: l): Any?
    }
}
