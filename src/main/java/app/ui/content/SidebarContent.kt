package app.ui.content

import androidx.navigation.compose.NavHost

/**
 * The content area beside the sidebar: the navigation host over the app's routes, opened at
 * startDestination. A route whose screen is not in the build yet has its place in the graph and
 * shows nothing until the screen joins it.
 */
class SidebarContent(
    val navController: m5.n0_2,
    val startDestination: String,
    val contentEnabled: Boolean,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        NavHost(navController, startDestination) {
            for (route in routes) composable(route, content = null)
        }
        return Unit
    }

    companion object {
        /** The sidebar's sections. */
        val sectionRoutes = listOf("home", "search", "library", "discover", "collections", "settings")

        val routes = sectionRoutes + listOf(
            "addon_manager", "catalog_order", "plugins", "auth_qr_sign_in", "manage_profiles", "licenses_attributions",
            "supporters_contributors", "catalog_see_all/{catalogId}/{addonId}/{type}?fromSearch={fromSearch}",
            "detail/{itemId}/{itemType}?addonBaseUrl={addonBaseUrl}&returnFocusSeason={returnFocusSeason}&returnFocusEpisode={returnFocusEpisode}&returnToHomeOnBack={returnToHomeOnBack}&heroBackdropUrl={heroBackdropUrl}&playOnLoad={playOnLoad}&manualSelection={manualSelection}",
        )
    }
}
