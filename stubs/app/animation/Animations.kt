// Stand-in for Compose's tween, its spec and easings, Transition.Segment and animateDpAsState under the
// app's copied names (see w). No time passes: an animated Dp stands at its target.
package app.animation

import app.unit.Dimension

object AnimationSpecs {
    @JvmStatic
    fun tween(duration: Int, delay: Int, easing: Any?, defaults: Int) = w.d_2.n(duration, delay, easing, defaults)

    /** infiniteRepeatable in its compiled form. */
    @JvmStatic
    fun repeatForever(animation: Any?, repeatMode: Any?, initialStartOffset: Long, defaults: Int) = w.d_2.i(animation, repeatMode, initialStartOffset, defaults)

    /** What an animated value's listener is told when it ends. */
    @JvmField val endMarker = Any()
}

typealias AnimationSpec = w.x_2

/** Transition.Segment as the copies read it (w.Segment) */
interface TransitionSegment {
    fun targetState(): Any?
}

object Easing {
    /** LinearOutSlowInEasing */
    @JvmField val enter = w.w_2.b
    /** FastOutLinearInEasing */
    @JvmField val exit = w.w_2.c
}

object DpAnimation {
    @JvmStatic
    fun animate(target: Float, spec: Any?, label: String?, composer: androidx.compose.runtime.Composer?, changed: Int, defaults: Int) =
        w.settledState(Dimension(target), composer)
}
