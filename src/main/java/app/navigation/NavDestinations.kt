/*
 * Collects navigation helpers: a no-op idle destination and the home content composable. The home
 * composable resolves its view models and wires numbered navigation callbacks into the home
 * section. Two route functions each check whether a route string starts with "stream/", treating
 * null as empty text. buildRoutePattern uses the check to choose between the stream and player
 * route templates, and shouldUseStreamRoute makes the same choice unless the caller says it is in
 * the player.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.home.HomeViewModel
import app.home3.CatalogDetailViewModel
import app.home3.HomeSection

object NavDestinations {
    /** The detail pane's idle child ("detail_child_idle", app.player.ActionLambda kind 28): it shows nothing. */
    val idleContent: (Any?, NavBackStackEntry) -> Unit = { _, _ -> }

    /**
     * The home view model is scoped to the "home" entry when there is one, and the detail view
     * model is always scoped to the current entry. Back navigation uses a selection callback, and
     * search navigation uses a continuation.
     */
    @Composable
    fun HomeContent(
        navController: NavHostController,
        backStackEntry: NavBackStackEntry,
    ) {
        // The home view model is shared with the "home" entry when it is on the back stack
        val parentEntry = remember {
            // getBackStackEntry throws when no "home" entry exists, and runCatching turns that
            // into null so the current entry is used instead. remember has no key, so this lookup
            // runs once for the life of this composition and is not redone when the back stack
            // changes later.
            runCatching { navController.getBackStackEntry("home") }.getOrNull()
        } ?: backStackEntry
        val homeViewModel: HomeViewModel = hiltViewModel(parentEntry)

        // Scoping the detail view model to the current entry gives each detail entry on the back
        // stack its own instance.
        val detailVm: CatalogDetailViewModel = hiltViewModel(backStackEntry)

        HomeSection(
            "",
            "",
            "",
            catalogDetailViewModel = detailVm,
            homeViewModel = homeViewModel,
            onNavigateToSearch = remember(navController) {
                ReconcileContinuation(navController, 17)
            },
            onNavigateBack = remember(navController) {
                SelectionLambda(navController, 10)
            },
        )
    }

    /**
     * A null route becomes empty text, which fails the prefix test. So "stream/abc" gets the
     * stream template, while "player/x" or null gets the player template. Path segments in braces
     * are required, and the query parameters in braces are optional.
     */
    fun buildRoutePattern(route: String?): String {
        return if ((route ?: "").startsWith("stream/")) {
            "stream/{videoId}/{contentType}/{title}?poster={poster}&backdrop={backdrop}&logo={logo}&season={season}&episode={episode}&episodeName={episodeName}&genres={genres}&year={year}&contentId={contentId}&contentName={contentName}&runtime={runtime}&pluginContentId={pluginContentId}&pluginStreamSourceId={pluginStreamSourceId}&pluginPlaybackSource={pluginPlaybackSource}&manualSelection={manualSelection}&returnToDetailOnBack={returnToDetailOnBack}&returnToHomeOnBack={returnToHomeOnBack}&startFromBeginning={startFromBeginning}&contentLanguage={contentLanguage}&profileId={profileId}"
        } else {
            "player/{streamUrl}/{title}?streamName={streamName}&year={year}&headers={headers}&contentId={contentId}&contentType={contentType}&contentName={contentName}&poster={poster}&backdrop={backdrop}&logo={logo}&videoId={videoId}&season={season}&episode={episode}&episodeTitle={episodeTitle}&bingeGroup={bingeGroup}&autoPlayNav={autoPlayNav}&returnToDetailOnBack={returnToDetailOnBack}&returnToHomeOnBack={returnToHomeOnBack}&filename={filename}&videoHash={videoHash}&videoSize={videoSize}&startFromBeginning={startFromBeginning}&addonName={addonName}&addonLogo={addonLogo}&streamDescription={streamDescription}&infoHash={infoHash}&fileIdx={fileIdx}&sources={sources}&contentLanguage={contentLanguage}&pluginPlaybackSource={pluginPlaybackSource}&cloudSessionToken={cloudSessionToken}&launchStartedAtMs={launchStartedAtMs}&profileId={profileId}"
        }
    }

    /**
     * When isPlayer is true, the result is always false. When isPlayer is false, the result is
     * true only when the route starts with "stream/"; for example, "stream/1" gives true and null
     * gives false.
     */
    fun shouldUseStreamRoute(route: String?, isPlayer: Boolean): Boolean {
        return !isPlayer && (route ?: "").startsWith("stream/")
    }
}
