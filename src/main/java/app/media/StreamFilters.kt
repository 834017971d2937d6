package app.media

/** Names that the player's stream pick compares streams by. */
object StreamFilters {
    /**
     * The file name that the next episode's stream would carry: [baseName] with the numbers of its episode tag for
     * [currentSeason]/[currentEpisode] replaced by [season]/[episode] in the tag's padding. The tag is one of the first
     * commit's EpisodeRegex forms, tried in turn: S01E02 (1), 1x02 (2), EP02 or E.2 (episode only), e.g.
     * "Show.1x01.mkv" -> "Show.1x02.mkv"; null when the name holds no tag of the current episode.
     */
    fun buildFilename(baseName: String, currentSeason: Int?, currentEpisode: Int, season: Int?, episode: Int): String? {
        for (mode in 1..3) {
            val match = EpisodeRegex(mode).regex.find(baseName) ?: continue
            // The tag's numbers (season before episode), each with what it stands for now and what it becomes.
            val numbers = match.groups.drop(1).filterNotNull().filter { group -> group.value.all(Char::isDigit) }
            val values = if (numbers.size == 2) listOf(currentSeason to season, currentEpisode to episode) else listOf(currentEpisode to episode)
            if (numbers.zip(values).any { (group, value) -> group.value.toInt() != value.first || value.second == null }) continue
            return numbers.zip(values).asReversed().fold(baseName) { name, (group, value) ->
                name.replaceRange(group.range, value.second.toString().padStart(group.value.length, '0'))
            }
        }
        return null
    }
}
