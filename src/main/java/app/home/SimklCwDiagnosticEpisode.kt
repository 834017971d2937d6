/*
 * Season and episode pair whose label uses a formatted code when a season exists, and otherwise E
 * followed by the episode.
 */
package app.home

import media.StreamUtils

class SimklCwDiagnosticEpisode(private val episode: Int, private val season: Int?) {
    public fun formatLabel(): String = season?.let {
        StreamUtils.formatEpisodeCode(it, episode, "S", "E")
    } ?: "E$episode"

    public fun getEpisode(): Int = episode

    public fun getSeason(): Int? = season

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimklCwDiagnosticEpisode) return false
        return season == other.season && episode == other.episode
    }

    /**
     * A null season hashes as 0, and season 2 with episode 3 gives 2 * 31 + 3 = 65.
     */
    override fun hashCode(): Int = (season?.hashCode() ?: 0) * 31 + episode.hashCode()

    override fun toString(): String = "SimklCwDiagnosticEpisode(season=$season, episode=$episode)"
}
