package playback

/** A title handed to an external player app: what it is, which video of it, and for which profile. */
data class ExternalPlaybackItem(
    val contentId: String,
    val contentType: String,
    val name: String,
    val poster: String?,
    val background: String?,
    val logo: String?,
    val videoId: String,
    val season: Int?,
    val episode: Int?,
    val episodeTitle: String?,
    val addonBaseUrl: String?,
    val profileId: Int,
)
