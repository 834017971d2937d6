package app.privavia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/** A list that PrivaVia fills by a rule; the serializer is PrivaViaDynamicListSerializer. */
@Serializable(with = PrivaViaDynamicListSerializer::class)
data class PrivaViaDynamicList(
    val id: Long,
    val name: String,
    val description: String? = null,
    val mediaType: PrivaViaItemType? = null,
    val updatedAt: String? = null,
) {
    companion object {
        /** The five fields' serializers by index, as the serializer reads them. */
        val childSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy { Long.serializer() },
            lazy { String.serializer() },
            lazy { String.serializer().nullable },
            lazy { PrivaViaItemType.serializer() },
            lazy { String.serializer().nullable },
        )
    }
}
