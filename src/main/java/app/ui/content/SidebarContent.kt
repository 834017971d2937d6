/*
 * Builds the content area beside the sidebar. invoke first provides the controller through
 * LocalNavController, then declares each route pattern on a NavHost opened at startDestination.
 * Most routes hand their screen to RouteScreen with a numeric kind over the controller cast to
 * ContextView. The others build their screen inline, with view models that hiltViewModel scopes to
 * the route's back-stack entry. The companion holds the long route patterns and the sidebar's
 * section routes.
 */
package app.ui.content

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.NavHost
import androidx.compose.animation.AnimatedContentScope
import app.addons.ui.catalogOrderScreen
import app.navigation.ComposableDestination
import app.navigation.NavDestinations
import app.navigation.RouteScreen
import app.search.SearchRouteContent
import app.ui3.ContextView

/**
 * The content area beside the sidebar: the navigation host over the app's routes, opened at
 * startDestination. A route that the first commit's RouteScreen serves is composed through its kind; a
 * route whose screen is not in the build yet has its place in the graph and shows nothing until the
 * screen joins it.
 */
class SidebarContent(
    val navController: m5.n0_2,
    val startDestination: String,
    val contentEnabled: Boolean,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The cast throws ClassCastException unless the controller is a ContextView; the
        // RouteScreen routes take this view and the inline ones the plain controller.
        val nav = navController as ContextView
        // Wrapping NavHost in the provider lets any screen below read the controller from
        // LocalNavController even when its route passes it nothing; outside this provider the
        // local stays null.
        CompositionLocalProvider(LocalNavController provides navController) { NavHost(navController, startDestination) {
            composable("home", content = app.home.HomeRouteContent(navController))
            composable("search", content = RouteScreen(nav, 18))
            composable("party_join?code={code}", content = RouteScreen(nav, 19))
            composable("discover", content = SearchRouteContent(navController, true))
            // The scope is cast to AnimatedContentScope, which NavHost's composable supplies; kind
            // 2 here and kind 1 for addon_manager pick the destination.
            composable("library", content = { scope: Any?, entry: NavBackStackEntry -> ComposableDestination(true, navController, 2)(scope as AnimatedContentScope, entry) })
            composable("tmdb_entity_browse/{entityKind}/{entityId}/{entityName}?sourceType={sourceType}", content = RouteScreen(nav, 10))
            composable("settings", content = RouteScreen(nav, 26))
            composable("plugins", content = RouteScreen(nav, 5))
            composable("addon_manager", content = { scope: Any?, entry: NavBackStackEntry -> ComposableDestination(true, navController, 1)(scope as AnimatedContentScope, entry) })
            // hiltViewModel(entry) ties the view model to this back-stack entry, so it lives while
            // the route stays on the stack.
            composable("catalog_order", content = { _: Any?, entry: NavBackStackEntry -> catalogOrderScreen(hiltViewModel(entry), androidx.compose.runtime.currentComposer, 0) })
            composable("auth_qr_sign_in", content = RouteScreen(nav, 6))
            composable("collections", content = { _: Any?, entry: NavBackStackEntry -> app.collections.collectionsScreen(hiltViewModel(entry), hiltViewModel(entry), androidx.compose.runtime.currentComposer, 0) })
            composable("folder_detail/{collectionId}/{folderId}", content = app.collections.FolderRouteContent(navController))
            composable("manage_profiles", content = RouteScreen(nav, 21))
            composable(DETAIL_ROUTE, content = RouteScreen(nav, 11))
            composable("cast_detail/{personId}/{personName}?preferCrew={preferCrew}", content = RouteScreen(nav, 16))
            // The prefix "stream/" here and null on the next line give two distinct patterns,
            // served by kinds 15 and 17.
            composable(NavDestinations.buildRoutePattern("stream/"), content = RouteScreen(nav, 15))
            composable(NavDestinations.buildRoutePattern(null), content = RouteScreen(nav, 17))
            composable("licenses_attributions", content = { _: Any?, _: NavBackStackEntry -> app.ui.settings.LicensesAttributions() })
            composable("supporters_contributors", content = { _: Any?, _: NavBackStackEntry -> app.ui.settings.SupportersContributorsScreen() })
            // fromSearch is declared as a Boolean defaulting to false, so a URL without
            // ?fromSearch= still matches and reads false; the other arguments keep Navigation's
            // default string type.
            composable(CATALOG_SEE_ALL_ROUTE, listOf(navArgument("fromSearch") { type = NavType.BoolType; defaultValue = false }), RouteScreen(nav, 14))
            // The screen's back callback pops the host's own back stack.
            composable("nuviotr", content = { _: Any?, entry: NavBackStackEntry -> ui2.CatalogScreen(hiltViewModel(entry)) { nav.popBackStack() } })
        } }
        // Function2 returns Any?, so invoke hands back Unit once the host is declared.
        return Unit
    }

    companion object {
        /** The host's controller, for the screens that their routes hand only Back (the addons screen opens the SysalinTr browser, a catalog's screen a search in its source). */
        val LocalNavController = compositionLocalOf<m5.n0_2?> { null }

        /**
         * itemId and itemType are path segments every URL must fill; the rest are query parameters
         * a URL may leave out.
         */
        const val DETAIL_ROUTE = "detail/{itemId}/{itemType}?addonBaseUrl={addonBaseUrl}&returnFocusSeason={returnFocusSeason}&returnFocusEpisode={returnFocusEpisode}&returnToHomeOnBack={returnToHomeOnBack}&heroBackdropUrl={heroBackdropUrl}&playOnLoad={playOnLoad}&manualSelection={manualSelection}"
        const val CATALOG_SEE_ALL_ROUTE = "catalog_see_all/{catalogId}/{addonId}/{type}?fromSearch={fromSearch}"

        /** The sidebar's sections. */
        val sectionRoutes = listOf("home", "search", "library", "discover", "collections", "settings")
    }
}
