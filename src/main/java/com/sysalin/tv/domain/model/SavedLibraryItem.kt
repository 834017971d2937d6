package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/** One title of the synced library, as it is stored and pushed. */
@Serializable
data class SavedLibraryItem(
    val id: String,
    val type: String,
    val name: String,
    val poster: String? = null,
    val posterShape: PosterShape = PosterShape.POSTER,
    val background: String? = null,
    val description: String? = null,
    val releaseInfo: String? = null,
    val addedAt: Long = 0L,
) {
    val key: SavedLibraryItemKey
        get() = SavedLibraryItemKey(id, type)
}

/** Identifies a library title across devices: its id and type. */
@Serializable
data class SavedLibraryItemKey(
    val contentId: String,
    val contentType: String,
)
