package content

/** The external ids that a content id carries: IMDb ("tt..."), TMDB, Trakt or Kitsu ("tmdb:603" ...). */
data class ContentIds(val imdb: String? = null, val tmdb: Int? = null, val trakt: Int? = null, val kitsu: String? = null)

/** Reads the title's id out of a content id; an episode's ":season:episode" part is left aside. */
fun parseContentIds(id: String): ContentIds {
    val trimmed = id.trim()
    if (trimmed.startsWith("tt")) return ContentIds(imdb = trimmed.substringBefore(':'))
    val value = trimmed.substringAfter(':', "").substringBefore(':')
    return when (trimmed.substringBefore(':').lowercase()) {
        "tmdb" -> ContentIds(tmdb = value.toIntOrNull())
        "trakt" -> ContentIds(trakt = value.toIntOrNull())
        "kitsu" -> ContentIds(kitsu = value.ifEmpty { null })
        else -> ContentIds()
    }
}
