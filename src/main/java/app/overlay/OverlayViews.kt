package app.overlay

object OverlayViews {
    /** An overlay over the screen: while it is visible, back dismisses it. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun overlay(state: OverlayState, onDismiss: () -> Unit, composer: h1.o_2?, changed: Int) {
        if (state.isVisible) androidx.activity.compose.BackHandler(onBack = onDismiss)
    }
}
