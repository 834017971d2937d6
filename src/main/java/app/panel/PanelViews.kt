package app.panel

/** A side panel's state (HomeScreenLambda 3); nothing reads a member. */
class PanelState

object PanelViews {
    /** A side panel: back dismisses it. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun panel(state: PanelState, onDismiss: () -> Unit, composer: h1.o_2?, changed: Int) {
        androidx.activity.compose.BackHandler(onBack = onDismiss)
    }
}
