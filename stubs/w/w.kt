// Stand-in for Compose's animation core under obfuscated names: specs (tween d_2.n, w1_2; easings
// w_2), Animatable (c_2) and the animate*AsState functions (e_2). No time passes here: an
// animation reaches its target at once, so a screen shows its settled state; a transition
// (updateTransition, Transition) stands at its target.
package w

import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf

/** An animation spec (tween, spring, repeatable ...): what it was made from. */
open class x_2(@JvmField val name: String, @JvmField val durationMillis: Int = 0)

/** TweenSpec */
open class w1_2(durationMillis: Int, @JvmField val delay: Int, @JvmField val easing: Any?) : x_2("tween", durationMillis)

/** Easing: a cubic Bézier through (0, 0), (a, b), (c, d) and (1, 1); nothing animates over time here. */
open class r_2(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float) {
    open fun transform(fraction: Float): Float = fraction

    /** transform, as compiled code calls it */
    fun c(fraction: Float): Float = transform(fraction)
}

/** The easings: a FastOutSlowIn, b LinearOutSlowIn, c FastOutLinearIn, d Linear. */
object w_2 {
    @JvmField val a = r_2(0.4f, 0f, 0.2f, 1f)
    @JvmField val b = r_2(0f, 0f, 0.2f, 1f)
    @JvmField val c = r_2(0.4f, 0f, 1f, 1f)
    @JvmField val d = r_2(0f, 0f, 1f, 1f)
}

/** Animatable: a value that animations move; here each animation sets its target at once. */
open class c_2(initial: Any?) {
    private val state = mutableStateOf(initial)
    var target: Any? = initial
        private set

    val value: Any? get() = state.value
    val targetValue: Any? get() = target
    val isRunning: Boolean get() = false

    suspend fun animateTo(targetValue: Any?, animationSpec: Any? = null, initialVelocity: Any? = null, block: Any? = null): Any? {
        snapTo(targetValue)
        return null
    }

    suspend fun snapTo(targetValue: Any?) {
        target = targetValue
        state.value = targetValue
    }

    suspend fun stop() {}

    /** value, as compiled code calls it */
    fun d(): Any? = value

    /** value and snapTo under the names app.ui.ProxyCollector uses */
    fun currentValue(): Any? = value
    suspend fun jumpTo(targetValue: Any?) = snapTo(targetValue)

    /** animateTo(targetValue, animationSpec), as compiled code calls it */
    suspend fun b(targetValue: Any?, animationSpec: Any?): Any? = animateTo(targetValue, animationSpec)

    /** snapTo, as compiled code calls it */
    fun e(targetValue: Any?) {
        target = targetValue
        state.value = targetValue
    }

    companion object {
        /** animateTo with defaults */
        @JvmStatic
        fun b(animatable: c_2, target: Any?, spec: Any?): Any? {
            animatable.target = target
            animatable.state.value = target
            return null
        }
    }
}

/** InfiniteTransition (compiled form) */
class j_2

/** A value that an infinite transition animates; it stands at its initial value. */
class c0_2(@JvmField val initial: Float) : h1.e3_2<Float> {
    override val value: Float get() = initial
}

object d_2 {
    /** rememberInfiniteTransition */
    @JvmStatic
    fun k(changed: Int, composer: Composer?, label: String?) = j_2()

    /** infiniteRepeatable(animation, repeatMode, initialStartOffset) with defaults */
    @JvmStatic
    fun i(animation: Any?, repeatMode: Any?, initialStartOffset: Long, defaults: Int) = x_2("infiniteRepeatable")

    /** InfiniteTransition.animateFloat */
    @JvmStatic
    fun d(transition: j_2, initialValue: Float, targetValue: Float, spec: Any?, label: String?, composer: Composer?, changed: Int, defaults: Int) =
        c0_2(initialValue)

    /** tween(duration, delay, easing) with defaults */
    @JvmStatic
    fun n(duration: Int, delay: Int, easing: Any?, defaults: Int) = w1_2(if (defaults and 1 != 0) 300 else duration, delay, easing)

    /** Float's VectorConverter */
    @JvmField
    val k: Any = "FloatConverter"

    /** updateTransition(targetState, label): no time passes, so the transition stands at its target */
    @JvmStatic
    fun o(targetState: Any?, label: String?, composer: Composer, changed: Int, defaults: Int): Transition {
        @Suppress("UNCHECKED_CAST")
        val transition = composer.R() as? Transition ?: Transition(targetState).also { composer.o0(it) }
        transition.a.state.value = targetState
        return transition
    }

    /** Transition.animateFloat(initial, target, spec, converter): the target at once */
    @JvmStatic
    fun h(transition: Transition, initialValue: Float, targetValue: Float, spec: Any?, converter: Any?, composer: Composer, changed: Int) =
        settled(targetValue, composer)

    /** Animatable(float) */
    @JvmStatic
    fun a(initial: Float) = c_2(initial)
}

/** A state that stands at its target. */
private fun <T> settled(target: T, composer: Composer?): app.state.k1_2<T> {
    val current = composer ?: Composer.current
    @Suppress("UNCHECKED_CAST")
    val state = (current.R() as? app.state.k1_2<T>) ?: mutableStateOf(target).also { current.o0(it) }
    state.value = target
    return state
}

object e_2 {
    /** animateDpAsState */
    @JvmStatic
    fun a(target: Float, spec: Any?, label: String?, composer: Composer?, changed: Int, defaults: Int) = settled(u3.f_2(target), composer)

    /** animateFloatAsState */
    @JvmStatic
    fun b(target: Float, spec: Any?, label: String?, finished: Any?, composer: Composer?, changed: Int, defaults: Int) = settled(target, composer)
}

internal fun <T> settledState(target: T, composer: Composer?) = settled(target, composer)

/** A transition's animation state (TransitionAnimationState): its value's state (d) and its value (f); no time passes. */
class t1_2<T>(initial: T) {
    @JvmField val d: androidx.compose.runtime.MutableState<T> = mutableStateOf(initial)

    /** value */
    fun f(): T = d.value

    /** Sets the target and the play time of the animation: it snaps there. */
    fun p(target: Any?) {
        @Suppress("UNCHECKED_CAST")
        d.value = target as T
    }

    fun n(playTimeNanos: Long) = Unit
}

/** Transition: its state (a) and whether it is seeking (g); it stands at its target. */
class Transition(initial: Any?) {
    @JvmField val a = TransitionState(initial)

    /** isSeeking */
    fun g() = false

    val targetState: Any? get() = a.d()

    /** the segment from the current state to the target (the same here) */
    val segment: Segment get() = Segment(a.d(), a.d())
}

/** The transition's current state (d). */
class TransitionState(initial: Any?) {
    val state = mutableStateOf(initial)

    fun d(): Any? = state.value
}

/** Transition.Segment */
data class Segment(val initialState: Any?, val targetState: Any?) : app.animation.TransitionSegment {
    override fun targetState() = targetState
}

/** SpringSpec (a spring's spec: what it was made from; nothing animates over time here) */
class m_2(@JvmField val dampingRatio: Float = 1f, @JvmField val stiffness: Float = 1500f) : x_2("spring")

/** AnimationState: the value an animation stands at (app.ui.DispatchLambda kind 20 reads it as a scale). */
class r1_2(@JvmField val initial: Float) : h1.e3_2<Float> {
    override val value: Float get() = initial
}
