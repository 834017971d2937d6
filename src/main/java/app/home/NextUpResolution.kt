/*
 * Carries one resolved next-up episode as an immutable value, with data-class equality and copy
 * over all eight fields.
 */
package app.home

data class NextUpResolution(
    val season: Int,
    val episode: Int,
    val videoId: String,
    val episodeTitle: String?,
    val released: String?,
    val hasAired: Boolean,
    val airDateLabel: String?,
    val lastWatched: Long
)
