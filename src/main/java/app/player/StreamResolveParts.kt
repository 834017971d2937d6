package app.player

import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// The members that StreamResolveAction (a picked stream's resolve) calls on the player.

/** The resolve mode of [stream] for StreamResolveAction: 1 a YouTube video, 2 a torrent without a URL, 3 any other. */
fun resolveModeOf(stream: Stream): Int = when {
    stream.ytId != null && stream.streamUrl == null -> 1
    stream.isTorrent -> 2
    else -> 3
}

/** A stream of a source that plays from its own URL (a media server's target resolves when it loads); null without one. */
fun PlayerViewModel.resolveStreamSource(stream: Stream): Stream? = stream.takeIf { it.streamUrl != null }

/** A YouTube stream plays from its URL; no built YouTube resolver (YouTubeStreamResolver has no members) turns an id into one. */
fun PlayerViewModel.resolveYoutubeStream(stream: Stream): Stream? = stream.takeIf { it.streamUrl != null }

/** The stream to play for the episode: one with a URL, or a torrent (its info hash) that the torrent engine serves; else null. */
fun PlayerViewModel.resolveStream(stream: Stream, season: Int?, episode: Int?): Stream? =
    stream.takeIf { it.streamUrl != null || it.effectiveInfoHash != null }

/** The resolved [stream] plays: its URL and headers, what the screen and the player keep of it, then the load from the saved position. */
suspend fun PlayerViewModel.startPlayback(stream: Stream) {
    streamUrl = stream.streamUrl ?: return
    requestHeaders = stream.behaviorHints?.proxyHeaders?.request ?: emptyMap()
    updateStreamInfo(stream)
    updateStreamState(true)
    playbackEnded = false
    _uiState.update {
        it.copy(currentStreamUrl = streamUrl, currentStreamName = stream.name ?: stream.addonName, currentAddonName = stream.addonName,
            isLoadingStream = false, mediaError = null, isTorrentStream = false, isResolvingTorrent = false)
    }
    loadStream(streamUrl, true)
}

/** What the player keeps of the stream playing (its addon, file, binge group and torrent). */
fun PlayerViewModel.updateStreamInfo(stream: Stream) {
    addonName = stream.addonName
    addonLogo = stream.addonLogo
    streamDescription = stream.description ?: stream.title
    stream.behaviorHints?.let { hints ->
        bingeGroup = hints.bingeGroup
        videoHash = hints.videoHash
        videoSize = hints.videoSize
        hints.filename?.let { fileName = it }
    }
    torrentInfoHash = stream.effectiveInfoHash
    torrentFileIdx = stream.effectiveFileIdx
    sourceUrls = stream.sources?.filter { it.isNotEmpty() }?.takeIf { it.isNotEmpty() }
}

/** Whether the stream plays from its own URL (true) or through the torrent engine (false). */
fun PlayerViewModel.updateStreamState(direct: Boolean) {
    isTorrentStream = !direct
}

/** The tracks known of the stream before: they go with it. */
fun PlayerViewModel.clearTrackState() {
    audioSnapshot = null
    subtitleSnapshot = null
    selectedAudioTrackId = null
    selectedSubtitleTrackId = null
    tracksReady = false
    hasVideoTracks = false
}

/** The state of a stream that starts afresh: no error, nothing playing yet, no end-of-episode card. */
fun PlayerUiState.resetForNewStream(): PlayerUiState = copy(
    isPlaying = false, error = null, errorMessage = null, pendingSeekPositionMs = null, resumePositionMs = null, rebufferCount = 0,
    showNextEpisodeCard = false, nextEpisode = null, showPostPlay = false, showLoadingTimeoutNotice = false,
)

/** Keeps [stream] as the title's last link (the episode's video id, else the title's). */
fun PlayerViewModel.saveLastStream(stream: Stream) {
    val key = currentVideoId ?: contentId ?: return
    streamLinkCacheDataStore.save(key, stream)
}

/**
 * Plays the torrent [infoHash] through the torrent engine's local stream; with no engine to serve it (TorrentService
 * streams nothing in this build) the stream shows as failed.
 */
fun PlayerViewModel.startTorrentSession(stream: Stream, infoHash: String) {
    torrentStreamKeys.add(infoHash)
    torrentJob?.cancel()
    torrentJob = scope.launch {
        val url = torrentService.streamUrl(infoHash, stream.effectiveFileIdx)
        if (url == null) {
            _uiState.update {
                it.copy(isResolvingTorrent = false, mediaError = context.getString(R.string.player_error_play_stream_failed))
            }
            return@launch
        }
        _uiState.update { it.copy(isResolvingTorrent = false, currentStreamUrl = url) }
        streamUrl = url
        requestHeaders = emptyMap()
        loadStream(url, true)
    }
}

/** While the torrent resolves, the screen tells that peers are being reached. */
fun PlayerViewModel.trackStreamProgress(stream: Stream) {
    _uiState.update {
        if (it.isResolvingTorrent) it.copy(loadingMessage = context.getString(R.string.player_torrent_connecting_peers)) else it
    }
}
