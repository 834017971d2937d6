package app.privavia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/** One of the account's own lists; the serializer is PrivaViaLibraryListSerializer. */
@Serializable(with = PrivaViaLibraryListSerializer::class)
data class PrivaViaLibraryList(
    val id: Long,
    val name: String,
    val isPrivate: Boolean,
    val description: String? = null,
    val mediaType: PrivaViaItemType? = null,
    val updatedAt: String? = null,
) {
    /** The decoder's form: [seen] marks the keys present, which the nullable fields already show. */
    constructor(seen: Int, id: Long, name: String, isPrivate: Boolean, description: String?, mediaType: PrivaViaItemType?, updatedAt: String?, marker: Any?) :
        this(id, name, isPrivate, description, mediaType, updatedAt)

    companion object {
        /** The six fields' serializers by index, as the serializer reads them. */
        @Suppress("UNCHECKED_CAST")
        val serializers: Array<Lazy<KSerializer<Any>>> = arrayOf<Lazy<KSerializer<*>>>(
            lazy { Long.serializer() },
            lazy { String.serializer() },
            lazy { Boolean.serializer() },
            lazy { String.serializer().nullable },
            lazy { PrivaViaItemType.serializer() },
            lazy { String.serializer().nullable },
        ) as Array<Lazy<KSerializer<Any>>>
    }
}
