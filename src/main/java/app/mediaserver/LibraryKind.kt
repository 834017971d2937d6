package app.mediaserver

/** What a server library holds; [metaType] is the catalog type of its titles. */
enum class LibraryKind(val metaType: String) {
    MOVIE("movie"),
    SERIES("series"),
    COLLECTION("collection"),
    MIXED("movie");

    companion object {
        /** The kind that serves catalog [type] ("movie", "series"), or null for another type. */
        fun fromType(type: String): LibraryKind? = when (type.lowercase()) {
            "movie" -> MOVIE
            "series", "tv" -> SERIES
            else -> null
        }

        /** The kind of a server library folder from its collection type; unknown types are MIXED. */
        fun fromCollectionType(collectionType: String?): LibraryKind = when (collectionType?.lowercase()) {
            "movies" -> MOVIE
            "tvshows" -> SERIES
            "boxsets" -> COLLECTION
            else -> MIXED
        }
    }
}
