/*
 * Immutable action value naming a scraper to test by its id.
 */
package app.actions

data class TestScraper(val scraperId: String) : FetchEpisodeRatingsContinuation
