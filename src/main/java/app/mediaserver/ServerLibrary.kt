package app.mediaserver

import kotlinx.serialization.Serializable

/**
 * Example: a MIXED library asked about COLLECTION returns false, while a COLLECTION library
 * matches COLLECTION.
 */
@Serializable
data class ServerLibrary(
    val id: String,
    val name: String,
    val kind: LibraryKind,
    /** Defaults to true when absent from serialized data. */
    val selected: Boolean = true,
) {
    /** MIXED matches every kind except COLLECTION. */
    fun matchesKind(kind: LibraryKind): Boolean =
        this.kind == kind || (this.kind == LibraryKind.MIXED && kind != LibraryKind.COLLECTION)
}
