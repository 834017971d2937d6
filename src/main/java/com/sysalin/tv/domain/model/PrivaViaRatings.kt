package com.sysalin.tv.domain.model

/** The ratings of one title from each source PrivaVia knows; a missing one is null. */
data class PrivaViaRatings(
    val imdb: Double? = null,
    val tmdb: Double? = null,
    val trakt: Double? = null,
    val letterboxd: Double? = null,
    val metacritic: Double? = null,
    val rottenTomatoes: Double? = null,
    val rottenTomatoesAudience: Double? = null,
    val myAnimeList: Double? = null,
    val rottenTomatoesStatus: RottenTomatoesStatus? = null,
) {
    /** True when no source has a rating. */
    fun isEmpty(): Boolean = listOfNotNull(imdb, tmdb, trakt, letterboxd, metacritic, rottenTomatoes, rottenTomatoesAudience, myAnimeList).isEmpty()
}
