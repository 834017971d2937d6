package media

object StreamUtils {
    /** Season 1 episode 5 with "S" and "E" gives "S01E05"; longer numbers are not cut. */
    @JvmStatic
    fun formatEpisodeCode(season: Int, episode: Int, seasonPrefix: String, episodePrefix: String): String =
        seasonPrefix + season.toString().padStart(2, '0') + episodePrefix + episode.toString().padStart(2, '0')
}
