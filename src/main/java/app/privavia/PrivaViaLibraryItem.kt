package app.privavia

import kotlinx.serialization.Serializable

/**
 * Only type and media are required. Missing fields decode to their defaults, and listedAt becomes
 * 0.
 */
@Serializable
data class PrivaViaLibraryItem(
    val type: PrivaViaItemType,
    val media: PrivaViaMedia,
    val description: String? = null,
    val genres: List<String> = emptyList(),
    val listedAt: Long = 0L,
    val rank: Int? = null,
    val releaseDate: String? = null
) {
    /** True when [other] has the same type and shares an id with this item's media. */
    fun isSameItem(other: PrivaViaLibraryItem): Boolean =
        type == other.type && media.ids.sharesIdWith(other.media.ids)
}
