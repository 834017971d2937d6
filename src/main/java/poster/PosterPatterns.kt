package poster

/**
 * Poster URL patterns: a URL whose placeholders an item fills with its ids, its type ("movie" or
 * "series") and the shape asked for ("poster", "landscape", "square"), e.g.
 * "https://art.example/{type}/{imdb_id}/{shape}.jpg". An item lacking an id that the pattern names
 * gets no URL, so its own artwork stays.
 */
object PosterPatterns {
    private val PLACEHOLDER = Regex("\\{([a-z_]+)\\}")

    /** The ids an item fills a pattern with, by placeholder: id, imdb_id ("tt..."), tmdb_id ("tmdb:..."). */
    @JvmStatic
    fun keys(contentId: String, imdbId: String?): Map<String, String> = buildMap {
        put("id", contentId)
        (imdbId ?: contentId).takeIf { it.startsWith("tt") }?.let { put("imdb_id", it.substringBefore(':')) }
        if (contentId.startsWith("tmdb:")) put("tmdb_id", contentId.removePrefix("tmdb:").substringBefore(':'))
    }

    @JvmStatic
    fun resolve(pattern: String, keys: Map<String, String>, type: String, shape: String): String? {
        val values = keys + mapOf("type" to type, "shape" to shape)
        var missing = false
        val url = PLACEHOLDER.replace(pattern) { values[it.groupValues[1]] ?: "".also { missing = true } }
        return url.takeUnless { missing || it.isBlank() }
    }
}
