package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

/** The related titles of a Simkl detail answer; the serializer is SimklDetailDtoSerializer. */
@Serializable(with = SimklDetailDtoSerializer::class)
data class SimklDetailDto(
    val similar: List<SimklRelatedItemDto?>? = null,
    val usersRecommendations: List<SimklRelatedItemDto?>? = null,
) {
    /** The decoder's form, with [seen] between the lists; the nullable fields already show absent keys. */
    constructor(similar: List<SimklRelatedItemDto?>?, seen: Int, usersRecommendations: List<SimklRelatedItemDto?>?) :
        this(similar, usersRecommendations)

    companion object {
        /** The two lists' serializers by index, as the serializer reads them. */
        val childSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy { ListSerializer(SimklRelatedItemDto.serializer().nullable) },
            lazy { ListSerializer(SimklRelatedItemDto.serializer().nullable) },
        )
    }
}
