package app.design.tokens

import android.os.Bundle
import app.navigation.Detail
import app.navigation.NavDestinations
import app.navigation.RouteBuilderLambda
import app.navigation.buildStreamRoute

/**
 * Opens a title's detail in the player's place, seeded from the player's arguments (its backdrop)
 * and focused on the season and episode given; [preserveBackStack] makes Back from it go home.
 */
fun m5.n0_2.navigateToDetail(
    contentId: String,
    contentType: String,
    seedArguments: Bundle?,
    seedSeason: Int?,
    seedEpisode: Int?,
    preserveBackStack: Boolean,
) {
    val route = Detail.buildUrl(
        contentId, contentType, null, seedSeason, seedEpisode, preserveBackStack, seedArguments?.getString("backdrop")?.ifBlank { null },
    )
    n(route, RouteBuilderLambda(8))
}

/**
 * After playback, back to the streams of the video that played: the stream list on the back stack
 * if there is one (NavDestinations.shouldUseStreamRoute: a stream route, not this entry's), else a
 * new one in the player's place from this entry's arguments. False when neither can be had (the
 * arguments name no video or type).
 */
fun m5.m_2.tryNavigateToStream(navigator: m5.n0_2): Boolean {
    val streamPattern = NavDestinations.buildRoutePattern("stream/")
    if (navigator.currentBackStack.value.any { NavDestinations.shouldUseStreamRoute(it.route, it === this) }) return navigator.popBackStack(streamPattern, false)
    val args = a() ?: return false
    val videoId = args.getString("videoId").orEmpty()
    val contentType = args.getString("contentType").orEmpty()
    if (videoId.isBlank() || contentType.isBlank()) return false
    navigator.n(
        buildStreamRoute(
            videoId = videoId,
            contentType = contentType,
            title = args.getString("contentName")?.ifBlank { null } ?: args.getString("title").orEmpty(),
            poster = args.getString("poster"),
            backdrop = args.getString("backdrop"),
            logo = args.getString("logo"),
            season = args.getString("season")?.toIntOrNull(),
            episode = args.getString("episode")?.toIntOrNull(),
            year = args.getString("year"),
            contentId = args.getString("contentId")?.ifBlank { null },
            contentName = args.getString("contentName"),
            returnToDetailOnBack = args.getString("returnToDetailOnBack") == "true",
            returnToHomeOnBack = args.getString("returnToHomeOnBack") == "true",
            profileId = args.getString("profileId")?.toIntOrNull(),
            episodeName = args.getString("episodeTitle"),
        ),
        RouteBuilderLambda(8),
    )
    return true
}

/**
 * The stream route for a continue-watching entry's video: an item in progress at its episode, the
 * next one up at the next episode. [flags] bit 1 makes Back from the streams go home, bit 2 lets
 * the user pick the stream (without it the list may play the first one).
 */
fun buildRoute(item: app.home.ActionTarget, flags: Int): String = when (item) {
    is app.home.InProgress -> item.progress.run {
        buildStreamRoute(
            videoId, contentType, name, poster, backdrop, logo, season, episode, null, contentId, name,
            autoplayContext = (flags and 4) == 0, returnToHomeOnBack = (flags and 2) != 0, episodeName = episodeTitle,
        )
    }
    is app.home.NextUp -> item.info.run {
        buildStreamRoute(
            videoId, contentType, name, poster, backdrop, logo, season, episode, year, contentId, name,
            autoplayContext = (flags and 4) == 0, returnToHomeOnBack = (flags and 2) != 0, episodeName = episodeTitle,
        )
    }
}
