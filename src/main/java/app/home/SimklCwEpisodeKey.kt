/*
 * Names an item by content id, with optional season and episode numbers.
 */
package app.home

data class SimklCwEpisodeKey(
    val contentId: String,
    val season: Int?,
    val episode: Int?,
)
