// Stand-in for Compose's tween and animateDpAsState under the app's copied names (see w). No time
// passes: an animated Dp stands at its target.
package app.animation

import app.unit.Dimension

object AnimationSpecs {
    @JvmStatic
    fun tween(duration: Int, delay: Int, easing: Any?, defaults: Int) = w.d_2.n(duration, delay, easing, defaults)
}

object DpAnimation {
    @JvmStatic
    fun animate(target: Float, spec: Any?, label: String?, composer: androidx.compose.runtime.Composer?, changed: Int, defaults: Int) =
        w.settledState(Dimension(target), composer)
}
