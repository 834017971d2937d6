package app.backdrop

/** The backdrop behind the screens: the focused item's URL (null for none) and the last non-blank one (HomeScreenLambda 9). */
object BackdropCache {
    @JvmStatic var currentBackdropUrl: String? = null
    @JvmStatic var lastBackdropUrl: String? = null
}
