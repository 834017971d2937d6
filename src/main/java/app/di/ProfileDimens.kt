package app.di

/** A profile card's avatar size and the space after it (dp; app.home.UiLambda kind 24). */
object ProfileDimens {
    const val avatarSize = 40f
    const val avatarSpacing = 16f
}
