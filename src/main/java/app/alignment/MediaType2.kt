package app.alignment

import tmdb.TmdbBrowseRepository

/** Media types of candidates: "movie" matches "movie"; any other type ("series", "tv") matches any other. */
object MediaType2 {
    fun matches(type: String, value: String): Boolean =
        TmdbBrowseRepository.normalizeMediaType(type) == TmdbBrowseRepository.normalizeMediaType(value)
}
