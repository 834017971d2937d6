package app.privavia

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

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
    /** PrivaViaLibraryItemSerializer's form: bits 0 and 1 of [seen] mark the required type and media. */
    constructor(seen: Int, type: PrivaViaItemType?, media: PrivaViaMedia?, description: String?, genres: List<String>?, listedAt: Long, rank: Int?, releaseDate: String?) :
        this(
            type?.takeIf { seen and 1 != 0 } ?: throw kotlinx.serialization.SerializationException("Field 'type' is required"),
            media?.takeIf { seen and 2 != 0 } ?: throw kotlinx.serialization.SerializationException("Field 'media' is required"),
            description, genres ?: emptyList(), listedAt, rank, releaseDate,
        )

    companion object {
        /** The serializers of the seven fields by index, as PrivaViaLibraryItemSerializer reads them (type and genres). */
        val childSerializers: Array<Lazy<kotlinx.serialization.KSerializer<*>>> = arrayOf(
            lazy { PrivaViaItemType.serializer() },
            lazy { PrivaViaMedia.serializer() },
            lazy { String.serializer().nullable },
            lazy { kotlinx.serialization.builtins.ListSerializer(String.serializer()) },
            lazy { Long.serializer() },
            lazy { Int.serializer().nullable },
            lazy { String.serializer().nullable },
        )
    }

    /** True when [other] has the same type and shares an id with this item's media. */
    fun isSameItem(other: PrivaViaLibraryItem): Boolean =
        type == other.type && media.ids.sharesIdWith(other.media.ids)
}
