package app.ids

import data.sync.ExternalIds

/** The ids of a title as strings, the keys under which server items are indexed and looked up. */
object ExternalIdKeys {
    /** The imdb id bare, the others with their source as prefix, e.g. "tt1", "tmdb:42". */
    fun allIds(ids: ExternalIds): List<String> = listOfNotNull(
        ids.imdb,
        ids.tmdb?.let { "tmdb:$it" },
        ids.tvdb?.let { "tvdb:$it" },
        ids.trakt?.let { "trakt:$it" },
    )

    /** [allIds] in lower case, so that "TT1" and "tt1" meet. */
    fun keys(ids: ExternalIds): List<String> = allIds(ids).map { it.lowercase() }
}
