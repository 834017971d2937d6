/*
 * Runs three background jobs for playback and catalog screens: loading a sidecar subtitle and
 * keeping its cues refreshed, resolving trailer URLs for a catalog entry, and preparing the next
 * episode's playback. Each job carries a generation value, and the subtitle and trailer jobs
 * recheck it after suspending points so a superseded request drops its result instead of
 * overwriting newer state. collectTrack feeds a triple of sources through a snapshot flow into a
 * TrackCollector with collectLatest, so a new value cancels work on the old one. Where Exception
 * is caught, CancellationException is rethrown first.
 */
package app.home

import android.content.Context
import android.util.Log

import com.sysalin.tv.domain.model.Subtitle

import app.player.PlayerViewModel
import app.player.PlayerViewModel2
import app.player.PinInputCallback
import player.PlayerStateUpdate
import app.player.SubtitleFetcher
import app.player.SubtitleSources
import app.player.SubtitleUtilsKt
import player.isSidecarCurrent
import player.refreshSidecarCues
import player.updateUiState

import app.media.ExternalPlaybackMetadata

import state.FloatStateHolder
import state.IntStateHolder
import state.ValueStateHolder
import state.snapshotFlowOf

import app.collections.CatalogViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class SidecarSubtitleTask {

    /**
     * Gets subtitle text, parses it, publishes the cues, then keeps refreshing them until the
     * request stops being current; an empty parse or a failure clears the sidecar selection
     * instead.
     */
    suspend fun loadSidecar(
        player: PlayerViewModel,
        subtitle: Subtitle,
        urlMime: String,
        requestKey: String,
        generation: Long,
        parser: (suspend () -> String?)?
    ) {
        try {
            // The subtitle is downloaded with its URL, language and headers when no parser is
            // given or when the parser returns null.
            val content = parser?.invoke() ?: SubtitleFetcher.fetch(
                player,
                subtitle.url,
                subtitle.lang,
                subtitle.headers
            )
            // Both the fetch and the parse suspend, so currency is checked after each; a newer
            // request key or generation makes this call return without touching player state.
            if (!player.isSidecarCurrent(requestKey, generation)) return@loadSidecar

            val sniffed = SubtitleSources.detectMimeType(content, subtitle.url)
            // Parsing runs on the Default dispatcher, keeping CPU-bound work off the caller's
            // thread.
            val parseResult = withContext(Dispatchers.Default) { SubtitleUtilsKt.parseSubtitle(content, subtitle.url) }
            if (!player.isSidecarCurrent(requestKey, generation)) return@loadSidecar

            val cues = parseResult.cues
            if (cues.isNotEmpty()) {
                player.sidecarCues = cues
                Log.d(
                    "PlayerViewModel",
                    "Sidecar subtitle ready id=${subtitle.id} cues=${cues.size} mime=${parseResult.mime} source=${parseResult.source} (buffer preserved)"
                )
            } else {
                Log.w(
                    "PlayerViewModel",
                    "Sidecar subtitle parse empty for id=${subtitle.id} urlMime=$urlMime sniffed=$sniffed (buffer preserved; no media reload)"
                )
                // Selection, load time and cues are reset together so no half-loaded sidecar stays
                // selected before the UI update is sent.
                player.selectedAddonSubtitle = null
                player.sidecarLoadedAtMs = 0L
                player.sidecarCues = emptyList()
                player.updateUiState(PlayerStateUpdate(9))
                return@loadSidecar
            }
            // Keep the cues in sync for as long as this request stays current.
            val contentTimer = kotlinx.coroutines.currentCoroutineContext()
            // Refreshes about ten times a second and ends only when the coroutine is cancelled or
            // isSidecarCurrent reports false for this key and generation.
            while (contentTimer.isActive && player.isSidecarCurrent(requestKey, generation)) {
                player.refreshSidecarCues()
                kotlinx.coroutines.delay(100L)
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Rethrown so cancellation is not handled as a load failure that would clear the
            // sidecar state.
            throw e
        } catch (e: Exception) {
            // A stale request's failure is ignored so it cannot clear a subtitle chosen by a newer
            // request.
            if (!player.isSidecarCurrent(requestKey, generation)) return@loadSidecar
            Log.w(
                "PlayerViewModel",
                "Sidecar subtitle failed id=${subtitle.id}: ${e.message} (buffer preserved; no media reload)"
            )
            player.selectedAddonSubtitle = null
            player.sidecarLoadedAtMs = 0L
            player.sidecarCues = emptyList()
            player.updateUiState(PlayerStateUpdate(10))
        }
    }

    suspend fun collectTrack(
        scope: CoroutineScope,
        map: Map<String, String>,
        intState: IntStateHolder,
        valueState: ValueStateHolder,
        floatState: FloatStateHolder,
        context: Context,
        generation: Long,
        firstSource: () -> Any?,
        secondSource: () -> Any?,
        thirdSource: () -> Any?
    ) {
        snapshotFlowOf { Triple(firstSource(), secondSource(), thirdSource()) }
            .collectLatest(TrackCollector(map, scope, intState, valueState, floatState, context, generation))
    }

    suspend fun loadTrailer(
        owner: CatalogViewModel,
        generation: Long,
        contentId: String,
        contentType: String,
        videoId: String,
        key: String,
        youtubeId: String?
    ) {
        val trailerUrls = owner.trailerUrls
        val repository = owner.trailerRepository
        val audioUrls = owner.trailerAudioUrls
        val loadingKeys = owner.loadingTrailerKeys
        try {
            // Waiting 180 ms first means a quick series of selections costs no lookups: if the
            // generation moved on during the wait, nothing is fetched.
            delay(180L)
            if (owner.trailerGeneration != generation) return@loadTrailer

            // A resolver exception becomes a null resolved id and the lookup still runs with
            // videoId.
            val resolvedId = runCatching {
                owner.idResolver.resolve(key, videoId, null)
            }.getOrNull()
            var result = owner.trailerRepository.findTrailer(
                contentId,
                owner.normalizedType(contentType),
                resolvedId,
                videoId
            )

            // The selected key or generation may have changed while findTrailer ran, in which case
            // the result is discarded.
            if (owner.selectedTrailerKey != key || owner.trailerGeneration != generation) {
                return@loadTrailer
            }

            // Fall back to the YouTube trailer when no direct stream was found.
            if (result?.videoUrl.isNullOrBlank() && !youtubeId.isNullOrBlank()) {
                result = repository.resolveYoutubeTrailer(
                    "https://www.youtube.com/watch?v=$youtubeId",
                    contentId,
                    owner.normalizedType(contentType)
                )
            }

            val videoUrl = result?.videoUrl
            if (result == null || videoUrl.isNullOrBlank()) {
                // A miss while offline is not added to failedTrailerKeys; either way any old URLs
                // for the key are removed.
                if (!repository.client.connectivity.isOffline()) {
                    owner.failedTrailerKeys.add(key)
                }
                trailerUrls.update { it - key }
                audioUrls.update { it - key }
            } else {
                // The audio entry is always replaced or removed here so it never pairs with an
                // earlier video URL for the same key.
                trailerUrls.update { it + (key to videoUrl) }
                val audioUrl = result.audioUrl
                if (!audioUrl.isNullOrBlank()) {
                    audioUrls.update { it + (key to audioUrl) }
                } else {
                    audioUrls.update { it - key }
                }
            }
        } finally {
            // The key leaves loadingKeys on every exit, including early returns, exceptions and
            // cancellation.
            loadingKeys.remove(key)
        }
    }

    suspend fun loadNextEpisode(
        tracks: List<Any?>?,
        viewModel: PlayerViewModel2,
        metadata: ExternalPlaybackMetadata,
        subtitleHint: String?,
        map: Map<String, String>,
        generation: Long,
        context: Context,
        callback: PinInputCallback
    ) {
        val player = viewModel.player
        val loadedSubtitles = try {
            if (tracks == null) {
                null
            } else {
                // Subtitle fetching is capped at 10 000 ms; a timeout or an exception leaves
                // loadedSubtitles null, which is passed on to prepare.
                withTimeoutOrNull(10000L) {
                    viewModel.fetchSubtitles(tracks)
                }
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }

        // An empty external track list is treated as none, so no track selection is resolved.
        val externalTracks = player.externalTracks.takeIf { it.isNotEmpty() }
        val selection = if (externalTracks == null) {
            null
        } else {
            val loader = viewModel.playbackLoader
            // lastRequest is stored before resolving, so it is set even if the resolver throws.
            loader.lastRequest = metadata to externalTracks
            loader.resolver.resolve(metadata, externalTracks, null)
        }

        // The player is readied for reload before prepare is called.
        player.prepareForReload()
        val prepared = try {
            viewModel.playbackLoader.prepare(
                metadata,
                subtitleHint,
                ExternalPlaybackMetadata.idOf(metadata),
                map,
                generation,
                subtitles = loadedSubtitles,
                trackSelection = selection,
                sessionId = player.sessionId,
                context = context
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed prepare is reported as false, so the callback runs once on every path that
            // is not cancelled.
            false
        }
        callback.invoke(prepared)
    }
}
