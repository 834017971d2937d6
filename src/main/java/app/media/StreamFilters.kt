package app.media

/** Names that the player's stream pick compares streams by. */
object StreamFilters {
    /**
     * The file name that the next episode's stream would carry: [baseName] with its episode tag
     * (S01E02, any padding or case) for [currentSeason]/[currentEpisode] replaced by [season]/[episode],
     * e.g. "Show.S01E01.mkv" -> "Show.S01E02.mkv"; null when the name holds no such tag.
     */
    fun buildFilename(baseName: String, currentSeason: Int?, currentEpisode: Int, season: Int?, episode: Int): String? {
        if (currentSeason == null || season == null) return null
        val tag = Regex("(?i)S0*${currentSeason}E0*${currentEpisode}(?!\\d)")
        val match = tag.find(baseName) ?: return null
        val next = "S%02dE%02d".format(season, episode)
        return baseName.replaceRange(match.range, if (match.value[0] == 's') next.lowercase() else next)
    }
}
