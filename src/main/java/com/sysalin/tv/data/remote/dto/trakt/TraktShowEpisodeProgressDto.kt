package com.sysalin.tv.data.remote.dto.trakt

/** One episode of a show's watched progress. */
data class TraktShowEpisodeProgressDto(
    val number: Int? = null,
    val completed: Boolean? = null,
    val lastWatchedAt: String? = null,
)
