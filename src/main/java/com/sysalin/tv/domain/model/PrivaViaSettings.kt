/*
 * User choices for PrivaVia ratings: a switch with its API key, one show flag per rating source,
 * and the order in which sources appear.
 */
package com.sysalin.tv.domain.model

/** Whether PrivaVia ratings are fetched, with which key, which sources show and in which order. */
data class PrivaViaSettings(
    val enabled: Boolean = false,
    val apiKey: String = "",
    val showImdb: Boolean = true,
    val showTmdb: Boolean = true,
    val showTrakt: Boolean = true,
    val showLetterboxd: Boolean = true,
    val showMetacritic: Boolean = true,
    val showRottenTomatoes: Boolean = true,
    val showRottenTomatoesAudience: Boolean = true,
    val showMyAnimeList: Boolean = true,
    val hiddenByDefault: Boolean = false,
    val ratingOrder: List<String> = DEFAULT_RATING_ORDER,
    val showOnHero: Boolean = true,
) {
    companion object {
        /**
         * Used until the user reorders sources; it has eight names, one for each show flag.
         */
        val DEFAULT_RATING_ORDER: List<String> = listOf(
            "imdb", "tmdb", "trakt", "letterboxd", "metacritic", "rotten_tomatoes", "audience", "mal",
        )
    }
}
