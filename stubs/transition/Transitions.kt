// Stand-in for Compose's enter/exit transitions under copied names (see v.r0_2, v.j_2): fades, scale and
// slides, a content transform (enter with exit), and an exit transition made from its parts. Nothing animates.
package transition

typealias TransitionScope = androidx.compose.animation.AnimatedContentScope

object Transitions {
    @JvmStatic
    fun fadeIn(spec: Any?, defaults: Int) = v.r0_2.d(spec, defaults)

    @JvmStatic
    fun fadeOut(spec: Any?, defaults: Int) = v.r0_2.e(spec, defaults)

    @JvmStatic
    fun scaleIn(spec: Any?, initialScale: Float) = v.w0_2(listOf("scaleIn", spec))

    @JvmStatic
    fun slideInVertically(initialOffsetY: (Any?) -> Any?, spec: Any?) = v.r0_2.k(initialOffsetY, spec)
}

object ContentTransforms {
    @JvmStatic
    fun combine(enter: v.w0_2, exit: v.x0_2) = v.j_2.c(enter, exit)
}

/** Slide: the slide's offset and its spec. */
class SlideSpec(@JvmField val offset: Any?, @JvmField val spec: Any?)

/** TransitionData: an enter or exit transition's fade, slide, size change and scale. */
class TransitionParts(
    @JvmField val fade: Any?,
    @JvmField val slide: SlideSpec?,
    @JvmField val changeSize: Any?,
    @JvmField val scale: Any?,
    @JvmField val effects: Any?,
    defaults: Int,
)

/** ExitTransitionImpl: an exit transition made from its parts. */
class ExitAnimation(parts: TransitionParts) : v.x0_2(listOf("slideOut", parts.slide?.spec))
