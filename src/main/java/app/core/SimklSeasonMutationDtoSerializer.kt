/*
 * Converts SimklSeasonMutationDto to and from kotlinx.serialization formats as a two-element
 * structure: a required integer number and an optional episodes list. Decoding records in a
 * bitmask which keys arrived, so a missing episodes key becomes an empty list. Encoding drops an
 * empty episodes list unless the format asks for defaults, so both directions agree on that
 * default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object SimklSeasonMutationDtoSerializer : GeneratedSerializer<SimklSeasonMutationDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sysalin.tv.data.simkl.SimklSeasonMutationDto",
        this,
        2,
    ).apply {
        addElement("number", isOptional = false)
        addElement("episodes", isOptional = true)
    }

    /**
     * The episodes serializer is taken from entry 1 of the DTO's lazySerializers, the same entry
     * that deserialize and serialize use, so element 1 is handled by one serializer throughout.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val lazySerializers = SimklSeasonMutationDto.lazySerializers
        return arrayOf(
            IntSerializer,
            lazySerializers[1].value,
        )
    }

    override fun deserialize(decoder: Decoder): SimklSeasonMutationDto = decoder.decodeStructure(descriptor) {
        val lazySerializers = SimklSeasonMutationDto.lazySerializers
        // Bit 0 marks number and bit 1 marks episodes; for input with only number 3 the mask ends
        // as 1, and with both keys present it ends as 3.
        var seenFields = 0
        var number = 0
        var episodes: List<SimklEpisodeMutationDto>? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                -1 -> break
                0 -> {
                    number = decodeIntElement(descriptor, index)
                    seenFields = seenFields or (1 shl 0)
                }
                1 -> {
                    episodes = decodeSerializableElement(
                        descriptor,
                        index,
                        lazySerializers[1].value,
                        episodes,
                    )
                    seenFields = seenFields or (1 shl 1)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        SimklSeasonMutationDto(
            number = number,
            episodes = if ((seenFields and (1 shl 1)) == 0) listOf() else episodes!!,
        )
    }

    override fun serialize(encoder: Encoder, value: SimklSeasonMutationDto): Unit = encoder.encodeStructure(descriptor) {
        val lazySerializers = SimklSeasonMutationDto.lazySerializers
        val number = value.number
        val episodes = value.episodes
        // number has no default, so it is written unconditionally.
        encodeIntElement(descriptor, 0, number)
        // An empty list equals the decode-side default, so it is omitted unless the format forces
        // defaults; reading that output back still yields an empty list.
        if (shouldEncodeElementDefault(descriptor, 1) || episodes != listOf<SimklEpisodeMutationDto>()) {
            encodeSerializableElement(
                descriptor,
                1,
                lazySerializers[1].value,
                episodes,
            )
        }
    }
}
