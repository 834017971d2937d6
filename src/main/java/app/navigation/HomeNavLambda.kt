package app.navigation

/**
 * The routes' navigation callbacks picked by kind (RouteScreen hands one to each route's screen):
 * the settings screen's kinds 16 and 17 open the addon manager and the plugins (the first commit's
 * SettingsRouteAction 1 and 2); every other kind is a screen's Back, which pops the back stack.
 */
class HomeNavLambda(val navController: app.ui3.ContextView, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            16 -> SettingsRouteAction(navController, 1).invoke()
            17 -> SettingsRouteAction(navController, 2).invoke()
            else -> navController.popBackStack()
        }
    }
}
