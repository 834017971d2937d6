package com.sysalin.tv.data.remote.dto.trakt

/** One watched episode of a show in the user's watched list. */
data class TraktWatchedShowEpisodeDto(
    val number: Int? = null,
    val plays: Int? = null,
    val lastWatchedAt: String? = null,
)
