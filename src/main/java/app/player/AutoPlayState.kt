package app.player

/** Auto-play state for the upcoming episode. */
internal data class AutoPlay(
    override val nextEpisode: NextEpisodeInfo,
    val searching: Boolean = false,
    val sourceName: String? = null,
    val countdownSec: Int? = null,
) : AutoPlayInfo
