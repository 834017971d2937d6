package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/** A season of a history change: its number and the episodes sent; the serializer is SimklSeasonMutationDtoSerializer. */
@Serializable(with = SimklSeasonMutationDtoSerializer::class)
data class SimklSeasonMutationDto(val number: Int, val episodes: List<SimklEpisodeMutationDto> = emptyList()) {
    companion object {
        /** The two fields' serializers by index; the serializer reads only the episodes slot. */
        @Suppress("UNCHECKED_CAST")
        val lazySerializers = arrayOf<Lazy<KSerializer<*>>>(
            lazy { Int.serializer() },
            lazy { ListSerializer(SimklEpisodeMutationDto.serializer()) },
        ) as Array<Lazy<KSerializer<List<SimklEpisodeMutationDto>>>>
    }
}
