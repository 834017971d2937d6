/*
 * Picks related titles for a finished item and drives the external-player auto-next flow.
 * loadMoreLikeThis chooses one recommendation source from the sync provider and settings, and
 * turns any failure into an empty list. scheduleAutoNext checks the auto-play setting and the
 * active profile, and briefly waits for a pending series-meta job. It then refreshes or fetches
 * the next-episode state on the tracker, publishes an AutoNextEvent and, after a long delay,
 * resets the loading flags. Each early return clears the loader through
 * ExternalPlaybackTracker.clearLoader.
 */
package app.player

import android.util.Log
import com.sysalin.tv.data.local.SyncProvider
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import app.media.AutoNextEvent
import app.media.ExternalPlaybackMetadata
import app.media.ExternalPlaybackTracker
import app.media.LoaderStatus
import app.media.PlayerSettingsHelper

// ── Auto-Play Helpers (top-level suspend functions) ────────────────────────

// Fetches "More Like This" recommendations from Simkl, Trakt or TMDB
suspend fun loadMoreLikeThis(machine: PlaybackStateMachine, type: ContentType, meta: Meta): List<MetaPreview> {
    val vm = machine.host
    val resolver = machine.tmdbService
    val metadataSvc = machine.tmdbMetadataService
    val traktSvc = machine.traktRelatedService
    val simklSvc = machine.simklRelatedService
    // first() takes only the current value of each setting flow; later changes are not observed by
    // this call.
    val currentProvider = machine.syncSettings.syncProviderFlow.first()
    val autoPlay = machine.playerSettingsDataStore.autoPlayEnabled.first()

    // Simkl is used only when it is the provider and is authenticated. Trakt additionally requires
    // autoPlay to be on. Every other case falls through to TMDB.
    if (currentProvider == SyncProvider.SIMKL && machine.simklAuthRepository.authStateFlow.value.isAuthenticated) {
        // runCatching maps any exception from the service to an empty list, so callers never see a
        // failure from this function.
        return runCatching { simklSvc.getRecommendations(meta, vm.contentId) }.getOrElse { emptyList() }
    } else if (currentProvider == SyncProvider.TRAKT && autoPlay) {
        return runCatching { traktSvc.getRelated(meta, vm.contentId, vm.contentType) }.getOrElse { emptyList() }
    } else {
        val tmdbSettings = machine.tmdbSettingsDataStore.settings.value
        // The TMDB path needs both the enabled and useMoreLikeThis flags; if either is off, no
        // request is made.
        if (!tmdbSettings.enabled || !tmdbSettings.useMoreLikeThis) return emptyList()
        val apiType = type.toApiString()
        // The TMDB id is resolved from meta.id first, then from the host's contentId. If both
        // yield null, an empty list is returned.
        val tmdbId = resolver.resolveTmdbId(meta.id, apiType, meta.imdbId)
            ?: vm.contentId?.let { resolver.resolveTmdbId(it, apiType, meta.imdbId) }
            ?: return emptyList()
        return runCatching { metadataSvc.getMoreLikeThis(tmdbId, type, tmdbSettings.language) }.getOrElse { emptyList() }
    }
}

private const val TAG = "ExtAutoNext"

/**
 * Resolves the episode after the current one, shows the loader and emits an AutoNextEvent while
 * auto-play is on; clears the loader again after a safety-net timeout.
 */
suspend fun scheduleAutoNext(
    tracker: ExternalPlaybackTracker,
    metadata: ExternalPlaybackMetadata,
    season: Int?,
    episode: Int?,
    status: LoaderStatus,
) {
    // A non-null override on the tracker wins over the stored player setting.
    val enabled = tracker.autoPlayNextOverride
        ?: tracker.playerPreferences.playerSettings.first().streamAutoPlayNextEpisodeEnabled
    if (!enabled) {
        Log.d(TAG, "Auto-play next episode is OFF; skipping auto-advance")
        ExternalPlaybackTracker.clearLoader(tracker, status)
        return
    }

    val activeProfileId = tracker.profileManager.activeProfileId.value
    // No auto-advance happens if the active profile is not the one the playback metadata belongs
    // to.
    if (activeProfileId != metadata.profileId) {
        ExternalPlaybackTracker.clearLoader(tracker, status)
        return
    }

    // Give a pending series-meta load a short chance to finish before resolving ourselves
    val resolvePending = tracker.metaResolveJob
    if (!tracker.nextEpisodeState.loaded && resolvePending != null) {
        // Waits at most 1000 ms. A job still active afterwards is cancelled, and resolution
        // continues below without it.
        withTimeoutOrNull(1000) { resolvePending.join() }
        if (resolvePending.isActive) resolvePending.cancel()
    }

    if (tracker.nextEpisodeState.needsRefresh || tracker.nextEpisodeResolver.shouldRefresh(metadata)) {
        // The cached series videos are reused only when they were cached for metadata equal to the
        // current one.
        val expectedMeta = tracker.cachedSeriesVideos
            ?.takeIf { it.first == metadata }
            ?.second
        val fallback = tracker.nextEpisodeState.videoId
        val resolved = if (expectedMeta != null) {
            tracker.cachedSeriesVideos = metadata to expectedMeta
            tracker.nextEpisodeResolver.resolveNext(metadata, expectedMeta, fallback)
        } else {
            tracker.fetchSeriesMeta(metadata, fallback)
        }
        tracker.nextEpisodeState = resolved
        tracker.updateState(tracker.nextEpisodeState, enabled)
    }

    // If the state is still not loaded, it is fetched with no fallback. The result is stored on
    // the tracker only when it loaded.
    val resolved = tracker.nextEpisodeState.takeIf { it.loaded }
        ?: tracker.fetchSeriesMeta(metadata, null).also {
            if (it.loaded) {
                tracker.nextEpisodeState = it
                tracker.updateState(it, enabled)
            }
        }

    if (!resolved.loaded) {
        Log.d(TAG, "Could not load series meta for ${metadata.contentId} (timeout or error); skipping")
        ExternalPlaybackTracker.clearLoader(tracker, status)
        return
    }

    val nVid = resolved.videoId
    val nE = resolved.episode
    // A video id and an episode number are both required, while the season may stay null.
    if (nVid == null || nE == null) {
        Log.d(TAG, "No next episode after S${season}E${episode} for ${metadata.contentId}")
        ExternalPlaybackTracker.clearLoader(tracker, status)
        return
    }
    val nS = resolved.season

    // The profile is checked again because the resolution above can suspend, and the active
    // profile may have changed meanwhile.
    val postResolveProfileId = tracker.profileManager.activeProfileId.value
    if (postResolveProfileId != metadata.profileId) {
        ExternalPlaybackTracker.clearLoader(tracker, status)
        return
    }

    val isOnlineStream = PlayerSettingsHelper.shouldShowLoader(
        episode,
        metadata.contentType,
        tracker.currentStreamUrl,
        tracker.currentAddonName,
        tracker.currentFilename,
        tracker.nextEpisodeLoader.value != null,
        true,
        true,
        false
    )
    // The loader status is published only when shouldShowLoader accepts this stream and loader
    // state.
    if (isOnlineStream) tracker.nextEpisodeLoader.value = status

    Log.d(TAG, "Next episode resolved: S${nS}E${nE} videoId=$nVid (from S${season}E${episode}, content=${metadata.contentId})")

    // The timestamp and loading flag are set before the event is published.
    tracker.lastAutoNextMs = System.currentTimeMillis()
    tracker.isAutoNextLoading = true

    val eventBus = tracker.autoNextEvents
    val event = AutoNextEvent(
        metadata.contentId,
        metadata.contentType,
        metadata.contentName,
        metadata.poster,
        metadata.backdrop,
        metadata.logo,
        metadata.description,
        nVid,
        nS,
        nE,
        metadata.profileId
    )
    // The pending event is written while holding the eventBus monitor.
    synchronized(eventBus) {
        eventBus.pendingEvent.value = event
    }

    // After 65 seconds, the loading flag and loader are reset whether or not the event was
    // handled, unless this coroutine is cancelled first.
    delay(65000)
    Log.d(TAG, "safety-net timeout -> clearing loader")
    tracker.isAutoNextLoading = false
    tracker.nextEpisodeLoader.value = null
}
