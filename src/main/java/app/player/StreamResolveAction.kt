/*
 * Resolves a chosen Stream for a PlayerViewModel in one of four ways selected by an integer mode,
 * and runs as a suspend function. Each path awaits its resolver, then clears the view model's
 * streamJob. On success it starts playback with the result. On failure it updates `_uiState` to
 * stop the loading indicator, usually with an error message. Mode 2 also handles a result with no
 * URL: it tears down current playback and starts a torrent session from the result's effective
 * info hash.
 */
package app.player

import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.update

class StreamResolveAction(
    private val resolveMode: Int,
    private val player: PlayerViewModel,
    private val stream: Stream,
) {
    suspend fun run() {
        // Mode 0 uses resolveStreamSource and mode 1 uses resolveYoutubeStream. Mode 2 uses
        // resolveStream with the torrent fallback, and any other value, such as 5, uses
        // resolveStream without it.
        when (resolveMode) {
            0 -> {
                val resolved = player.resolveStreamSource(stream)
                // Cleared right after the resolver returns, so success and failure both leave no
                // job recorded.
                player.streamJob = null
                if (resolved != null) {
                    player.startPlayback(resolved)
                } else {
                    // Mode 0 failure sets no mediaError, so any earlier error text stays as it
                    // was.
                    player._uiState.update {
                        it.copy(
                            isLoadingStream = false,
                        )
                    }
                }
            }
            1 -> {
                val resolved = player.resolveYoutubeStream(stream)
                player.streamJob = null
                if (resolved != null) {
                    player.startPlayback(resolved)
                } else {
                    player._uiState.update {
                        it.copy(
                            isLoadingStream = false,
                            mediaError = player.context.getString(R.string.youtube_resolution_failed),
                        )
                    }
                }
            }
            2 -> {
                val resolveStream = player.resolveStream(
                    stream,
                    player.currentSeason,
                    player.currentEpisode,
                )
                player.streamJob = null
                // Success needs both a result and a non-blank URL; a URL of "  " counts as blank
                // and goes to the torrent branch.
                val resolvedUrl = resolveStream?.streamUrl
                when {
                    resolveStream != null && !resolvedUrl.isNullOrBlank() -> {
                        player.startPlayback(resolveStream)
                    }

                    // No playable URL: switch to torrent playback through the info hash.
                    resolveStream != null -> {
                        // With no effective info hash the method reports an invalid URL and
                        // returns here, leaving the player as it was.
                        val resolvedInfoHash =
                            resolveStream.effectiveInfoHash ?: run {
                                player._uiState.update {
                                    it.copy(
                                        isLoadingStream = false,
                                        mediaError = player.context.getString(R.string.player_stream_error_invalid_url),
                                    )
                                }
                                return
                            }
                        // The search and resolve work is cancelled and the previous torrent stream
                        // released before the player is released. The player is released twice,
                        // once before and once after the track state is cleared.
                        player.searchScope?.cancel()
                        player.searchScope = null
                        player.releaseTorrentStream()
                        player.resolveJob?.cancel()
                        player.resolveJob = null
                        PlayerLifecycle.release(player, true, false)
                        player.clearTrackState()
                        PlayerLifecycle.release(player, false, true)
                        // Recovery, retry, first-frame, start, pending-seek and save-time markers
                        // are reset so the new session is not judged by the old stream's history.
                        player.hasAttemptedRecovery = false
                        player.errorRetryCount = 0
                        player.hasRenderedFirstFrame = false
                        player.playbackStarted = false
                        player.pendingSeekMs = null
                        player.lastSaveAtMs = 0L
                        // resetForNewStream runs first and the copy then overrides it. The info
                        // hash falls back to clientResolve's, and the stream name falls back to
                        // addonName.
                        player._uiState.update {
                            it.resetForNewStream().copy(
                                isResolvingTorrent = true,
                                currentStreamName = resolveStream.name ?: resolveStream.addonName,
                                streamTitle = "",
                                currentInfoHash = resolveStream.infoHash ?: resolveStream.clientResolve?.infoHash,
                                currentFileIdx = resolveStream.clientResolve?.fileIdx,
                                currentAddonName = resolveStream.addonName,
                                audioTracks = emptyList(),
                                subtitleTracks = emptyList(),
                                selectedAudioTrackIndex = -1,
                                selectedSubtitleTrackIndex = -1,
                                isBuffering = false,
                                isLoadingStream = false,
                                mediaError = null,
                                errorDetails = null,
                                isTorrentStream = true,
                            )
                        }
                        // Follow-up steps run only after the UI state shows torrent resolution.
                        // The session is started with the effective info hash, which can differ
                        // from the currentInfoHash shown in the UI.
                        player.saveLastStream(resolveStream)
                        player.fileName = resolveStream.behaviorHints?.filename
                        player.updateStreamInfo(resolveStream)
                        player.updateStreamState(false)
                        player.startTorrentSession(resolveStream, resolvedInfoHash)
                        player.trackStreamProgress(resolveStream)
                    }

                    else -> {
                        // A null result from resolveStream is reported as an invalid URL.
                        player._uiState.update {
                            it.copy(
                                isLoadingStream = false,
                                mediaError = player.context.getString(R.string.player_stream_error_invalid_url),
                            )
                        }
                    }
                }
            }
            else -> {
                val resolveStream = player.resolveStream(
                    stream,
                    player.currentSeason,
                    player.currentEpisode,
                )
                player.streamJob = null
                // Unlike mode 2, a result with a blank URL here is treated as a failure, with no
                // torrent attempt.
                if (resolveStream != null && !resolveStream.streamUrl.isNullOrBlank()) {
                    player.startPlayback(resolveStream)
                } else {
                    player._uiState.update {
                        it.copy(
                            isLoadingStream = false,
                            mediaError = player.context.getString(R.string.player_stream_error_invalid_url),
                        )
                    }
                }
            }
        }
    }

}
