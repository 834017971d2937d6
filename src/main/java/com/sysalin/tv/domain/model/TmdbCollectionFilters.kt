package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/** Discover filters of a TMDB source; every filter is off by default. */
@Serializable
data class TmdbCollectionFilters(
    val withGenres: String? = null,
    val releaseDateGte: String? = null,
    val releaseDateLte: String? = null,
    val voteAverageGte: Double? = null,
    val voteCountGte: Int? = null,
    val withOriginalLanguage: String? = null,
    val withOriginCountry: String? = null,
)
