package person

import androidx.compose.runtime.currentComposer
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.navigation.NavigationAction
import app.panels.PanelScreens

/**
 * The content of the cast member's route: the person page (PanelScreens) over the entry's
 * PersonViewModel; Back pops the route and a title opens its detail (NavigationAction kind 3, as
 * the first commit's RouteScreen hands it).
 */
class PersonRouteContent(private val navController: m5.n0_2) : Function2<Any?, Any?, Unit> {
    override fun invoke(scope: Any?, entry: Any?) {
        PanelScreens.panelScreen(hiltViewModel(entry as NavBackStackEntry), { navController.popBackStack() }, NavigationAction(navController, 3), currentComposer, 0)
    }
}
