package app.ui.glass

import app.theme.GlassStyle
import x1.Plain

/**
 * The backdrop that glass surfaces blur: a modifier marks its source (glassSource) and glass
 * surfaces name it (glassEffect). Nothing draws here, so it only joins the two.
 */
class GlassState

/** What a glass surface's settings block sets. */
class GlassEffectScope {
    var blurRadius = 24f
}

object GlassModifiers {
    /** Marks the content under [state] as the backdrop that glass surfaces blur. */
    @JvmStatic
    fun glassSource(state: GlassState): x1.q_2 = x1.q_2.of(x1.n_2.b).d(Plain("glassSource", state))

    /** A glass surface over [state]'s backdrop, set up by [block]. */
    @JvmStatic
    fun glassEffect(state: GlassState, block: Function1<Any?, Unit>): x1.q_2 =
        x1.q_2.of(x1.n_2.b).d(Plain("glassEffect", state to GlassEffectScope().also(block)))
}

object GlassBrushes {
    /** The glass tint as a brush, from its top colour to its bottom one. */
    @JvmStatic
    fun glassBrush(style: GlassStyle): e2.v_2 = e2.k0_2(0L, 0L, null, listOf(e2.z_2(e2.g0_2.e(style.tintTop)), e2.z_2(e2.g0_2.e(style.tintBottom))))
}
