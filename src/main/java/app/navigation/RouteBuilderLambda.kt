package app.navigation

import androidx.navigation.NavOptionsBuilder

/** Navigation option blocks picked by kind. Kind 8: the new screen takes the player's place (the player leaves the back stack). */
class RouteBuilderLambda(val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        when (kind) {
            8 -> options.popUpTo(NavDestinations.buildRoutePattern(null)) { inclusive = true }
            else -> error("RouteBuilderLambda kind $kind is not in the build")
        }
    }
}
