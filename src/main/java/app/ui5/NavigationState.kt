package app.ui5

/** The main screen's navigation: the controller that the sidebar and the screens navigate with. */
class NavigationState(val navController: app.ui3.ContextView)
