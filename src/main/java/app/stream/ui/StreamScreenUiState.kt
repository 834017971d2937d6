package app.stream.ui

import com.sysalin.tv.domain.model.Stream

/**
 * UI state of the stream source picker screen.
 */
data class StreamScreenUiState(
    val isLoading: Boolean,
    val isDirectAutoPlayFlow: Boolean,
    val showDirectAutoPlayOverlay: Boolean,
    val autoPlayDecided: Boolean,
    val externalPlayerOverlayVisible: Boolean,
    val directAutoPlayMessage: String?,
    val directAutoPlayProgress: Float?,
    val videoId: String,
    val contentType: String,
    val title: String,
    val poster: String?,
    val backdrop: String?,
    val logo: String?,
    val season: Int?,
    val episode: Int?,
    val episodeName: String?,
    val runtime: Int?,
    val genres: String?,
    val year: String?,
    /** The streams by the addon that gave them, in the list's order. */
    val addonStreams: List<com.sysalin.tv.domain.model.AddonStreams>,
    val allStreams: List<Stream>,
    val selectedAddonFilter: String?,
    val filteredStreams: List<Stream>,
    val availableAddons: List<String>,
    val sourceChips: List<SourceChip>,
    val autoPlayStream: Stream?,
    val autoPlayPlaybackInfo: StreamPlaybackInfo?,
    val error: String?,
    val playbackErrorMessage: String?,
    /** The torrent's loading status line and its buffered share (0..1) while a torrent stream loads. */
    val status: String? = null,
    val bufferedPosition: Float? = null,
    /** The next episode's card, shown a moment after the external player returns (MultiTaskLambda kind 24). */
    val showNextEpisodeCard: Boolean = false,
    /** The title that the external player plays, shown over the screen until it returns, and a line under it. */
    val externalOverlayTitle: String? = null,
    val externalOverlayMessage: String? = null,
)

/** An addon's chip above the stream list: its name and whether its streams are loading, came or failed. */
data class SourceChip(val name: String, val status: app.ui5.DownloadStatus)
