package app.player

/** The card shown before the next episode: auto-play's countdown, or the still-watching prompt. */
sealed interface AutoPlayInfo {
    val nextEpisode: NextEpisodeInfo

    /** What the card's episode info (EpisodeInfoContent) shows, read from the next episode. */
    val title: String get() = nextEpisode.title
    val seasonLabel: String? get() = "S${nextEpisode.season}"
    val episodeTitle: String? get() = "E${nextEpisode.episode}"
    val episodeName: String? get() = nextEpisode.title
    val overview: String? get() = nextEpisode.overview
    val airDateText: String? get() = nextEpisode.released

    /** The source that auto-play found for the episode, if any. */
    val via: String? get() = (this as? AutoPlay)?.sourceName
    val hideEpisodeDescription: Boolean get() = false
}
