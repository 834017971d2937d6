/*
 * Turns the home screen's continue-watching and upcoming rows into cache records, and runs a
 * profile's sync jobs side by side. syncCachedRows reads one uiState snapshot and sorts its rows
 * by type into CachedNextUpItem and LocalWatchProgress lists. It then writes both lists to
 * continueWatchingCache, but only while the given profile is still active. syncProfile starts
 * async jobs in a supplied scope and awaits them in a fixed order.
 */
package app.home

import app.sync.ProfileSyncScope
import app.ui5.ContinueWatchingComponents
import com.sysalin.tv.data.local.CachedNextUpItem
import com.sysalin.tv.data.local.LocalWatchProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Thumbnails listed in hiddenTexts are dropped before caching; saving is skipped if the active profile changed.
internal suspend fun HomeViewModel.syncCachedRows(profileId: Int) {
    // Reading uiState once keeps both lists built from the same snapshot.
    val state = uiState.value
    // Continue-watching rows come before upcoming rows, so each output list keeps that order.
    val combinedRows = state.continueWatchingItems + state.upcomingItems
    val nextUpRows = combinedRows.mapNotNull { row ->
        val nextUp = row as? NextUp ?: return@mapNotNull null
        val nextUpInfo = nextUp.info
        CachedNextUpItem(
            contentId = nextUpInfo.contentId,
            contentType = nextUpInfo.contentType,
            name = nextUpInfo.name,
            poster = nextUpInfo.poster,
            backdrop = nextUpInfo.backdrop,
            logo = nextUpInfo.logo,
            videoId = nextUpInfo.videoId,
            season = nextUpInfo.season,
            episode = nextUpInfo.episode,
            episodeTitle = nextUpInfo.episodeTitle,
            episodeDescription = nextUpInfo.episodeDescription,
            thumbnail = nextUpInfo.thumbnail?.takeUnless {
                // A thumbnail equal to an entry in hiddenTexts becomes null, and a null thumbnail
                // stays null.
                it in ContinueWatchingComponents.hiddenTexts
            },
            released = nextUpInfo.released,
            hasAired = nextUpInfo.hasAired,
            airDateLabel = nextUpInfo.airDateLabel,
            lastWatched = nextUpInfo.lastWatched,
            imdbRating = nextUpInfo.imdbRating,
            genres = nextUpInfo.genres,
            releaseInfo = nextUpInfo.releaseInfo,
            sortTimestamp = nextUpInfo.sortTimestamp,
            releaseTimestamp = nextUpInfo.releaseTimestamp,
            isReleaseAlert = nextUpInfo.isReleaseAlert,
            isNewSeasonRelease = nextUpInfo.isNewSeasonRelease,
            seedSeason = nextUpInfo.seedSeason,
            seedEpisode = nextUpInfo.seedEpisode,
            contentLanguage = nextUpInfo.contentLanguage
        )
    }
    // The same combined list is scanned a second time, and only InProgress rows are kept.
    val inProgressRows = combinedRows.mapNotNull { row ->
        val inProgress = row as? InProgress ?: return@mapNotNull null
        val progress = inProgress.progress
        LocalWatchProgress(
            contentId = progress.contentId,
            contentType = progress.contentType,
            name = progress.name,
            poster = progress.poster,
            backdrop = progress.backdrop,
            logo = progress.logo,
            videoId = progress.videoId,
            season = progress.season,
            episode = progress.episode,
            episodeTitle = progress.episodeTitle,
            position = progress.position,
            duration = progress.duration,
            lastWatched = progress.lastWatched,
            progressPercent = progress.progressPercent,
            episodeThumbnail = inProgress.episodeThumbnail?.takeUnless {
                it in ContinueWatchingComponents.hiddenTexts
            },
            episodeDescription = inProgress.episodeDescription,
            episodeImdbRating = inProgress.episodeImdbRating,
            genres = inProgress.genres,
            releaseInfo = inProgress.releaseInfo,
            contentLanguage = inProgress.contentLanguage
        )
    }
    // The check runs after both lists are built and right before the writes. Rows built for one
    // profile are therefore not saved while another profile is active.
    if (profileManager.activeProfileId.value != profileId) return
    // Each save is wrapped on its own, so a failed next-up save does not stop the progress save,
    // and neither failure leaves this function.
    runCatching { continueWatchingCache.saveNextUpItems(nextUpRows) }
    runCatching { continueWatchingCache.saveProgressItems(inProgressRows, removeInactive = true) }
}

// All five jobs are started together; the first one's result is returned after the others finish.
internal suspend fun ProfileSyncScope.syncProfile(coroutines: CoroutineScope, profileId: Int): Any? {
    // The jobs run in the supplied scope rather than the caller's, so that scope decides how they
    // are cancelled.
    val pluginsWork = coroutines.async { syncFetch(profileId, 2) }
    val coroutineWork5 = coroutines.async { syncCoroutine(profileId, 5) }
    val coroutineWork4 = coroutines.async { syncCoroutine(profileId, 4) }
    val fetchWork0 = coroutines.async { syncFetch(profileId, 0) }
    val fetchWork1 = coroutines.async { syncFetch(profileId, 1) }
    // An exception from a job is rethrown at its await, and the awaits after it are then not
    // reached.
    coroutineWork5.await()
    coroutineWork4.await()
    fetchWork0.await()
    fetchWork1.await()
    return pluginsWork.await()
}
