// The plugin's descriptor class and primitive serializers are published but internal to the library.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializer for SimklPlaybackEpisode: season, number, tvdb_season and tvdb_number as nullable
 * Ints, and title as a nullable string, all optional.
 */
object SimklPlaybackEpisodeSerializer : GeneratedSerializer<SimklPlaybackEpisode> {
    /**
     * Indices 0 to 4 come from the addElement order, so tvdb_season and tvdb_number are indices 3
     * and 4, and every method below relies on exactly that numbering.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sysalin.tv.data.simkl.SimklPlaybackEpisode", this, 5).also { descriptor ->
            descriptor.addElement("season", isOptional = true)
            descriptor.addElement("number", isOptional = true)
            descriptor.addElement("title", isOptional = true)
            descriptor.addElement("tvdb_season", isOptional = true)
            descriptor.addElement("tvdb_number", isOptional = true)
        }

    /**
     * Each null field is left out unless the encoder writes defaults; with season 2, number 5 and
     * nothing else, only those two keys appear.
     */
    override fun serialize(encoder: Encoder, value: SimklPlaybackEpisode) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // When the encoder writes defaults, a null season is written as an explicit null instead
        // of being left out.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.season != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, IntSerializer, value.season)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.number != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, IntSerializer, value.number)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.title != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.title)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.tvdbSeason != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, IntSerializer, value.tvdbSeason)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.tvdbNumber != null) {
            composite.encodeNullableSerializableElement(descriptor, 4, IntSerializer, value.tvdbNumber)
        }
        composite.endStructure(descriptor)
    }

    /**
     * Keys may arrive in any order; each branch stores its value in the matching variable, and
     * anything absent stays null.
     */
    override fun deserialize(decoder: Decoder): SimklPlaybackEpisode {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var season: Int? = null
        var number: Int? = null
        var title: String? = null
        var tvdbSeason: Int? = null
        var tvdbNumber: Int? = null
        // Records the seen indices as bits; season, title and tvdb_number give 1 + 4 + 16 = 21.
        var decodedCount = 0
        var loop = true
        while (loop) {
            // A -1 signals the end of the object and stops the loop; any index above 4 throws
            // UnknownFieldException instead of being skipped.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> loop = false
                0 -> {
                    // The previous value is passed along; a repeated key is decoded again and its
                    // new value assigned.
                    season = composite.decodeNullableSerializableElement(descriptor, 0, IntSerializer, season)
                    decodedCount = decodedCount or (1 shl 0)
                }
                1 -> {
                    number = composite.decodeNullableSerializableElement(descriptor, 1, IntSerializer, number)
                    decodedCount = decodedCount or (1 shl 1)
                }
                2 -> {
                    title = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, title)
                    decodedCount = decodedCount or (1 shl 2)
                }
                3 -> {
                    tvdbSeason = composite.decodeNullableSerializableElement(descriptor, 3, IntSerializer, tvdbSeason)
                    decodedCount = decodedCount or (1 shl 3)
                }
                4 -> {
                    tvdbNumber = composite.decodeNullableSerializableElement(descriptor, 4, IntSerializer, tvdbNumber)
                    decodedCount = decodedCount or (1 shl 4)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed only after the loop and before the result is built.
        composite.endStructure(descriptor)
        // Arguments are passed by name, so the constructor's parameter order does not matter here.
        return SimklPlaybackEpisode(
            season = season,
            number = number,
            title = title,
            tvdbSeason = tvdbSeason,
            tvdbNumber = tvdbNumber,
        )
    }

    /**
     * One nullable Int serializer fills slots 0, 1, 3 and 4, with the string serializer at slot 2.
     * This matches the descriptor's element order, from which element descriptors are taken.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val intSerializer = IntSerializer.nullable
        return arrayOf(
            intSerializer,
            intSerializer,
            StringSerializer.nullable,
            intSerializer,
            intSerializer,
        )
    }
}
