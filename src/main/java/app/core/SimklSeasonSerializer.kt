/*
 * Reads and writes a SimklSeason as an optional nullable season number and an optional episode
 * list. The list serializer is fetched once from the season's own child serializers and reused by
 * every method. Decoding records which of the two elements appeared in a two-bit mask passed to
 * the constructor with both values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SimklSeasonSerializer : GeneratedSerializer<SimklSeason> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.sysalin.tv.data.simkl.SimklSeason", this, 2).apply {
        addElement("number", isOptional = true)
        addElement("episodes", isOptional = true)
    }

    // The list serializer is taken from the season's lazily built child serializers.
    @Suppress("UNCHECKED_CAST")
    private val episodesSerializer: KSerializer<List<SimklEpisodeMutationDto>> by lazy {
        // Relies on position 1 of SimklSeason.childSerializers being the episodes list serializer;
        // the generic cast is not checked.
        SimklSeason.childSerializers[1].value as KSerializer<List<SimklEpisodeMutationDto>>
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Unlike number, the episodes serializer is registered without nullable.
        return arrayOf(Int.serializer().nullable, episodesSerializer)
    }

    override fun deserialize(decoder: Decoder): SimklSeason {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var number: Int? = null
        var episodes: List<SimklEpisodeMutationDto>? = null
        // Bit n is set once element n has been read.
        var fields = 0
        var running = true
        while (running) {
            val index = composite.decodeElementIndex(desc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> running = false
                0 -> {
                    number = composite.decodeNullableSerializableElement(desc, 0, Int.serializer(), number)
                    fields = fields or 1
                }
                1 -> {
                    // episodes is decoded with a non-nullable serializer, unlike number; if the
                    // key is absent the variable stays null and bit 2 stays clear.
                    episodes = composite.decodeSerializableElement(desc, 1, episodesSerializer, episodes)
                    fields = fields or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(desc)
        // Example: input with only episodes gives fields 2 and number null.
        return SimklSeason(fields, number, episodes)
    }

    override fun serialize(encoder: Encoder, value: SimklSeason) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        if (composite.shouldEncodeElementDefault(desc, 0) || value.number != null) {
            composite.encodeNullableSerializableElement(desc, 0, Int.serializer(), value.number)
        }
        // The list is compared with an empty list by equality, so with defaults off any empty list
        // is omitted while a non-empty one is written.
        if (composite.shouldEncodeElementDefault(desc, 1) || value.episodes != emptyList<SimklEpisodeMutationDto>()) {
            composite.encodeSerializableElement(desc, 1, episodesSerializer, value.episodes)
        }
        composite.endStructure(desc)
    }
}
