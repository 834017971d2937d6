/*
 * Maps a watched item to a watch progress record marked as fully complete. It also provides a set
 * of tracking provider keys and an extension that trims and lowercases provider ids.
 */
package app.core

import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem

val trackingProviders = setOf("mal", "anidb", "anilist", "kitsu")

fun String.normalizedProviderId(): String = trim().lowercase()

/**
 * Position and duration are both 1 and the percent is 100. The videoId for content tt1, season 2,
 * episode 5 is tt1:2:5, and if either the season or the episode is null it is just the content id.
 */
fun WatchedItem.toWatchProgress(): WatchProgress = WatchProgress(
    contentId = contentId,
    contentType = contentType,
    name = title,
    poster = poster,
    backdrop = null,
    logo = null,
    videoId = if (season != null && episode != null) "$contentId:$season:$episode" else contentId,
    season = season,
    episode = episode,
    episodeTitle = null,
    position = 1L,
    duration = 1L,
    lastWatched = watchedAt,
    progressPercent = 100f,
    source = "simkl_playback",
    trackingProviderId = trackingProviderId,
    trackingProviderItemId = trackingProviderItemId,
    trackingSourceUrl = trackingSourceUrl,
)
