package app.ui5

/** The main screen's navigation: the controller that the sidebar and the screens navigate with. */
class NavigationState(val navController: app.ui3.ContextView) {
    /** A switch that a false flag turns on (FlagCollectorLambda kind 1). */
    val state = kotlinx.coroutines.flow.MutableStateFlow(false)
}
