/*
 * Immutable display data for one episode's rating chip, with its colors.
 */
package app.ui

import app.graphics.ColorValue

data class EpisodeRatingChipUi(
    val id: String,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val ratingText: String,
    val chipColor: ColorValue,
    val chipTextColor: ColorValue
)
