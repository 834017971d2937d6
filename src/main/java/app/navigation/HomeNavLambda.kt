package app.navigation

/**
 * The routes' navigation callbacks picked by kind (RouteScreen hands one to each route's screen):
 * the settings screen's kinds 16 and 17 open the addon manager and the plugins; every other kind
 * is a screen's Back, which pops the back stack.
 */
class HomeNavLambda(val navController: app.ui3.ContextView, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            16 -> app.ui3.NavActions.navigateTo(navController, "addon_manager", null, 6)
            17 -> app.ui3.NavActions.navigateTo(navController, "plugins", null, 6)
            else -> navController.popBackStack()
        }
    }
}
