/*
 * Chooses the next screen for a requested video, season and episode, reading string arguments from
 * the entry's bundle. A missing bundle or an unparsable value falls back to false, an empty string
 * or null. The checks run in order and the first that applies returns: stream selection opens
 * detail, a changed episode with rebuildNext opens series detail or calls q, any other changed
 * episode pushes a new stream route, and everything else tries the entry's stream navigation.
 */
package app.navigation

import app.design.tokens.navigateToDetail
import app.design.tokens.tryNavigateToStream
import app.ui3.m_2
import app.ui3.n0_2
import kotlin.text.isBlank
import kotlin.text.toBooleanStrictOrNull
import kotlin.text.toIntOrNull

class PlaybackLaunchHandler(
    val entry: m_2,
    val navigator: n0_2
) : (String?, Int?, Int?, Boolean, Boolean) -> Unit {

    override fun invoke(requestedVideoId: String?, requestedSeason: Int?, requestedEpisode: Int?, rebuildNext: Boolean, openStreamSelection: Boolean) {
        val bundle = entry.a()
        // toBooleanStrictOrNull accepts only exact "true" or "false", so "TRUE" or "1" reads as
        // false.
        val returnToDetailOnBack =
            bundle?.getString("returnToDetailOnBack")?.toBooleanStrictOrNull() ?: false
        val returnToHomeOnBack =
            bundle?.getString("returnToHomeOnBack")?.toBooleanStrictOrNull() ?: false

        val contentType = bundle?.getString("contentType") ?: ""
        val contentId = bundle?.getString("contentId") ?: ""
        val initialSeason = bundle?.getString("season")?.toIntOrNull()
        val initialEpisode = bundle?.getString("episode")?.toIntOrNull()

        // Requested values override the bundle's one at a time, so a request with only an episode
        // keeps the bundle's season.
        val targetSeason = requestedSeason ?: initialSeason
        val targetEpisode = requestedEpisode ?: initialEpisode
        // With bundle season 1 and episode 3, a request of (1, 4) is a change and (null, null) is
        // not. (null, 3) also counts as a change, because a null request differs from 1.
        val episodeChanged =
            (requestedSeason != null || requestedEpisode != null) &&
                (requestedSeason != initialSeason || requestedEpisode != initialEpisode)

        fun navigateToDetailRoute() {
            navigator.navigateToDetail(
                contentId = contentId,
                contentType = contentType,
                seedArguments = bundle,
                seedSeason = targetSeason,
                seedEpisode = targetEpisode,
                preserveBackStack = returnToHomeOnBack
            )
        }

        if (openStreamSelection && contentId.isNotBlank()) {
            navigateToDetailRoute()
            return
        }

        if (episodeChanged && rebuildNext) {
            // Only a series with a content id can go back to detail; anything else calls q.
            if (
                returnToDetailOnBack &&
                contentType.equals("series", ignoreCase = true) &&
                contentId.isNotBlank()
            ) {
                navigateToDetailRoute()
            } else {
                navigator.q()
            }
            return
        }

        if (episodeChanged && !rebuildNext) {
            // The requested video id wins over the bundle's. A blank id or a blank content type
            // builds no route.
            val effectiveVideoId =
                requestedVideoId
                    ?: bundle?.getString("videoId")
                    ?: ""
            if (effectiveVideoId.isBlank() || contentType.isBlank()) {
                navigator.q()
                return
            }

            val title = bundle?.getString("title") ?: ""
            navigator.n(
                buildStreamRoute(
                    videoId = effectiveVideoId,
                    contentType = contentType,
                    title = title,
                    poster = bundle?.getString("poster"),
                    backdrop = bundle?.getString("backdrop"),
                    logo = bundle?.getString("logo"),
                    season = targetSeason,
                    episode = targetEpisode,
                    year = bundle?.getString("year"),
                    contentId = contentId.ifBlank { null },
                    contentName = bundle?.getString("contentName"),
                    autoplayContext = true,
                    returnToDetailOnBack = returnToDetailOnBack,
                    returnToHomeOnBack = returnToHomeOnBack,
                    profileId = bundle?.getString("profileId")?.toIntOrNull()
                ),
                RouteBuilderLambda(8)
            )
            return
        }

        // Reached only when the episode is unchanged, and the fallback runs only when
        // tryNavigateToStream returns false.
        if (!entry.tryNavigateToStream(navigator)) {
            val shouldFallbackToSeriesDetail =
                returnToDetailOnBack &&
                    contentType.equals("series", ignoreCase = true) &&
                    contentId.isNotBlank()
            if (shouldFallbackToSeriesDetail) {
                navigateToDetailRoute()
            } else {
                navigator.q()
            }
        }
    }
}
