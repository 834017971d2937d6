package app.stream.ui

/** What the player needs to play one picked stream of a title or episode (see PlaybackInfoHandler). */
data class StreamPlaybackInfo(
    val url: String?,
    val isTorrent: Boolean = false,
    val infoHash: String? = null,
    val fileIdx: Int? = null,
    val sources: List<String>? = null,
    val title: String,
    val streamName: String?,
    val streamDescription: String? = null,
    val year: String? = null,
    val headers: Map<String, String>? = null,
    val contentId: String?,
    val contentType: String,
    val contentName: String?,
    val poster: String?,
    val backdrop: String?,
    val logo: String?,
    val videoId: String,
    val season: Int?,
    val episode: Int?,
    val episodeTitle: String?,
    val bingeGroup: String? = null,
    val filename: String? = null,
    val videoHash: String? = null,
    val videoSize: Long? = null,
    val addonName: String?,
    val addonLogo: String?,
    val contentLanguage: String? = null,
    val pluginPlaybackSource: String? = null,
    val profileId: Int? = null,
    val isServerStream: Boolean = false,
)

/** The stream that waits for the P2P consent (P2pEnableAction plays it once P2P is on). */
typealias PendingP2pStream = StreamPlaybackInfo
