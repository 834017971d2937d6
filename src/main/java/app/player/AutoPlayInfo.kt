package app.player

/** The card shown before the next episode: auto-play's countdown, or the still-watching prompt. */
sealed interface AutoPlayInfo {
    val nextEpisode: NextEpisodeInfo
}
