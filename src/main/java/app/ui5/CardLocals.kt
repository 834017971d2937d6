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
