/*
 * Serializes SimklEpisodeMapping by hand as a structure of two optional nullable Int elements,
 * season at index 0 and episode at index 1. Decoding reads elements in whatever order the format
 * yields them until DECODE_DONE. Encoding omits a null field unless the format asks for defaults,
 * so a missing key and an explicit null both decode to null. The descriptor, childSerializers and
 * both when branches must keep the same index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.core

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SimklEpisodeMappingSerializer : GeneratedSerializer<SimklEpisodeMapping> {
    /**
     * Both elements are optional because deserialize starts each at null and never requires it to
     * appear.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.sysalin.tv.data.simkl.SimklEpisodeMapping") {
        element("season", Int.serializer().nullable.descriptor, isOptional = true)
        element("episode", Int.serializer().nullable.descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer().nullable,
        Int.serializer().nullable,
    )

    override fun deserialize(decoder: Decoder): SimklEpisodeMapping {
        val composite = decoder.beginStructure(descriptor)
        var season: Int? = null; var episode: Int? = null
        while (true) {
            // Indices follow the descriptor order, and any other index throws
            // UnknownFieldException instead of being skipped.
            when (val idx = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> season = composite.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), season)
                1 -> episode = composite.decodeNullableSerializableElement(descriptor, 1, Int.serializer(), episode)
                else -> throw UnknownFieldException(idx)
            }
        }
        composite.endStructure(descriptor)
        return SimklEpisodeMapping(season = season, episode = episode)
    }

    override fun serialize(encoder: Encoder, value: SimklEpisodeMapping) {
        val composite = encoder.beginStructure(descriptor)
        // Null counts as the default here, so a null season is left out of the output unless
        // shouldEncodeElementDefault returns true.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.season != null) composite.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.season)
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.episode != null) composite.encodeNullableSerializableElement(descriptor, 1, Int.serializer(), value.episode)
        composite.endStructure(descriptor)
    }
}
