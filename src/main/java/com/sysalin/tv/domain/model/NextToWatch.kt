package com.sysalin.tv.domain.model

/** What the play button of a title starts: the next episode, or a resume of one in progress. */
data class NextToWatch(
    val nextVideoId: String? = null,
    val nextSeason: Int? = null,
    val nextEpisode: Int? = null,
    val isResume: Boolean = false,
    val available: Boolean = nextVideoId != null,
    val watchProgress: WatchProgress? = null,
)
