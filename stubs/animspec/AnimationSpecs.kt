// Stand-in for Compose's animation spec builders (tween, spring) under another copied name (see app.animation.AnimationSpecs).
package animspec

object AnimationSpecs {
    @JvmStatic
    fun tween(duration: Int, delay: Int, easing: Any?, defaults: Int) = app.animation.AnimationSpecs.tween(duration, delay, easing, defaults)

    @JvmStatic
    fun spring(dampingRatio: Float, stiffness: Float, visibilityThreshold: Any?, defaults: Int) = w.m_2(dampingRatio, stiffness)
}
