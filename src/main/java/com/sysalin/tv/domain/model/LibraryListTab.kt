package com.sysalin.tv.domain.model

/** One list of the library: the watchlist or a personal list of the list service. */
data class LibraryListTab(
    val key: String,
    val title: String,
    val type: Type,
    val traktListId: Long? = null,
    val slug: String? = null,
    val ownerId: String? = null,
    val privacy: LibraryListPrivacy? = null,
    val sortBy: String? = null,
    val sortHow: String? = null,
    val description: String? = null,
) {
    enum class Type { WATCHLIST, PERSONAL }

    /** The watchlist belongs to everyone; a personal list to its owner. */
    fun isOwnedBy(userId: String): Boolean = type == Type.WATCHLIST || ownerId == userId
}
