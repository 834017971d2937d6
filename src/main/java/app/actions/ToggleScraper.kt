/*
 * Immutable action value setting one scraper, chosen by id, to enabled or disabled.
 */
package app.actions

data class ToggleScraper(
    val scraperId: String,
    val enabled: Boolean,
) : FetchEpisodeRatingsContinuation
