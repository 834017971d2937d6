// Stand-ins for Compose's animation core under the names app.ui.ProxyCollector uses, joined to the
// ones in stubs/w: an animated value (w.c_2), a tween (w.w1_2 in its compiled (duration, easing,
// defaults) form) and the standard easing (FastOutSlowIn).
package animation

typealias AnimatedValue = w.c_2

object Animatables {
    fun create(initial: Float): AnimatedValue = w.c_2(initial)
}

object Easings {
    val standard: w.r_2 = w.w_2.a
}

class TweenTiming(durationMillis: Int, easing: Any?, @Suppress("UNUSED_PARAMETER") defaults: Int) : w.w1_2(durationMillis, 0, easing)
