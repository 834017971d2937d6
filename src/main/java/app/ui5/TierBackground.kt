package app.ui5

/** The backdrop of a member tier's screen. */
object TierBackground {
    /** The full-size gradient tinted towards [seedColor] (GradientBackground's mode 0). */
    @JvmStatic
    fun Backdrop(seedColor: Long, composer: Any?, changed: Int) {
        GradientBackground(seedColor).invoke(composer, changed)
    }
}
