/*
 * Auto-play info holding the next episode and an optional countdown in seconds.
 */
package app.player

data class StillWatching(
    override val nextEpisode: NextEpisodeInfo,
    val countdownSec: Int?
) : AutoPlayInfo
