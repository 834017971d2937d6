// Stand-ins for Compose's Animatable (its suspend calls in their compiled, continuation-taking form), its
// repeatable spec, the default easing and an animated value's lock and waiter, under the names that
// app.coroutines.ResumableLambda (kinds 13, 23, 25, 28) gives them. No time passes: an animation sets its target.
package app.animation

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.sync.Mutex

class Animatable(initial: Float) : w.c_2(initial) {
    fun snapTo(target: Float, continuation: Continuation<Any?>): Any? =
        suspend { snapTo(target as Any?) }.startCoroutineUninterceptedOrReturn(continuation)

    companion object {
        @JvmStatic
        fun animateTo(animation: Animatable, target: Any?, spec: Any?, continuation: Continuation<Any?>): Any? =
            suspend { animation.animateTo(target, spec) }.startCoroutineUninterceptedOrReturn(continuation)
    }
}

typealias TweenSpec = w.w1_2
typealias RepeatMode = androidx.compose.animation.core.RepeatMode

class RepeatableSpec(val iterations: Int, val animation: Any?, val repeatMode: RepeatMode, val initialStartOffset: Long) : w.x_2("repeatable")

object Easings {
    @JvmField val defaultEasing = w.w_2.d
}

/** Told when an animated value ends. */
fun interface ChangeListener {
    fun notifyChange(target: AnimatedValue, marker: Any?, token: Any?)
}

/** A value that animations move, with the lock its updates take and one waiter for its next value. */
class AnimatedValue(val current: androidx.compose.runtime.State<Any?>) : app.targets.ValueTarget {
    var listener: ChangeListener? = null
    val mutex = Mutex()
    val token = Any()
    var lastValue: Any? = null
    var waiter: Continuation<Any?>? = null
}
