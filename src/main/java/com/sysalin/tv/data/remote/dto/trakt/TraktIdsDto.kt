package com.sysalin.tv.data.remote.dto.trakt

/** The ids Trakt gives a show, movie or episode. */
data class TraktIdsDto(
    val trakt: Long? = null,
    val slug: String? = null,
    val imdb: String? = null,
    val tmdb: Int? = null,
    val tvdb: Int? = null,
)
