/*
 * Pairs an optional season number with an optional episode number; either may be null.
 */
package app.ui

data class DetailReturnEpisodeFocusRequest(
    val season: Int?,
    val episode: Int?
)
