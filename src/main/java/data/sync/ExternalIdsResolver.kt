package data.sync

/** Reads the ids that a catalog id carries: "tt123" is an imdb id, "tmdb:42", "tvdb:7" and "trakt:9" the others. */
object ExternalIdsResolver {
    fun parse(id: String): ExternalIds {
        if (id.startsWith("tt")) return ExternalIds(imdb = id)
        val number = id.substringAfter(':', "").toLongOrNull() ?: return ExternalIds()
        return when (id.substringBefore(':').lowercase()) {
            "tmdb" -> ExternalIds(tmdb = number)
            "tvdb" -> ExternalIds(tvdb = number)
            "trakt" -> ExternalIds(trakt = number)
            else -> ExternalIds()
        }
    }
}
