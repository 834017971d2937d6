package app.ui5

/** The active profile's card settings (ProfileUiState.cardSettings). */
object CardLocals {
    @JvmField
    val LocalCardSettings = h1.i_2.f { null }
}

/** The card depth style under the name poster cards read it by (components.LocalCardDepthStyle). */
object CardDepthLocals {
    @JvmField
    val LocalCardDepthStyle = components.LocalCardDepthStyle
}

/** Whether posters show as wide cards, under the name poster cards read it by (components.LocalUseLandscapePosters). */
object PosterLayoutLocals {
    @JvmField
    val LocalLandscapePosters = components.LocalUseLandscapePosters
}

/** Whether wide cards show a title's backdrop before its landscape poster (the layout's preference; off by default). */
@JvmField
val LocalPreferBackdrop = androidx.compose.runtime.compositionLocalOf { false }

/** A card's corner badge (the mark of a title in the library): a shape, which is drawing, so it shows nothing here. */
fun CardCornerBadge(modifier: x1.q_2?, size: Float, elevation: Float, composer: h1.o_2?, changed: Int, defaults: Int) {
    if (modifier != null) x1.a_2.c((composer ?: androidx.compose.runtime.Composer.current) as h1.o_2, modifier)
}

/** The card depth modifier under the name app/ui5's cards call it by (cards.cardDepth). */
fun cardDepth(modifier: x1.q_2, shape: l0.f_2, surface: com.sysalin.tv.domain.model.CardDepthSurface, style: com.sysalin.tv.domain.model.CardDepthStyle, elevation: Float): x1.q_2 =
    cards.cardDepth(modifier, shape, surface, style, elevation) as x1.q_2
