// Stand-in for Compose's tween spec, easings and cubic Bézier easing under the copied names that
// app.ui2.AnimationSpecs builds (see w/w.kt: w1_2, w_2, r_2).
package app.ui.animation

/** tween(durationMillis, easing); the last argument is the compiled default mask (the delay stays 0). */
class AnimationSpec2(durationMillis: Int, @JvmField val easing: w.r_2, defaults: Int) : w.x_2("tween", durationMillis)

/** The easing constants. */
object Easing {
    @JvmField val LINEAR: w.r_2 = w.w_2.d
}

/** CubicBezierEasing */
class TrailerState(a: Float, b: Float, c: Float, d: Float) : w.r_2(a, b, c, d)
