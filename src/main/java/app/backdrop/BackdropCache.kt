package app.backdrop

/** The backdrop behind the screens: the focused item's URL (null for none) and the last non-blank one (HomeScreenLambda 9). */
object BackdropCache {
    // The same backdrop as BackdropHolder's (the one a detail opens with), under the names home's kind 9 uses.
    @JvmStatic var currentBackdropUrl: String?
        get() = BackdropHolder.pendingHeroBackdropUrl
        set(value) { BackdropHolder.pendingHeroBackdropUrl = value }
    @JvmStatic var lastBackdropUrl: String?
        get() = BackdropHolder.lastNonBlankBackdropUrl
        set(value) { BackdropHolder.lastNonBlankBackdropUrl = value }
}
