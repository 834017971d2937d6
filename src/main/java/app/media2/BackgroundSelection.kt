package app.media2

/** The kind of track that a track choice is made for (TrackCandidates.hasCandidatesFor). */
enum class BackgroundSelection {
    AUDIO,
    VIDEO,
    SUBTITLE,
}
