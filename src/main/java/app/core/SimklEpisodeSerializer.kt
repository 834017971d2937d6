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
 * Serializer for SimklEpisode with four optional elements: an Int number, a string watched_at, and
 * two nested values delegated to SimklEpisodeMappingSerializer and SimklEpisodeIdsSerializer.
 */
object SimklEpisodeSerializer : GeneratedSerializer<SimklEpisode> {
    /**
     * Indices 0 to 3 follow the addElement order and are shared by serialize, deserialize and
     * childSerializers, so a change here must be made in all of them.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sysalin.tv.data.simkl.SimklEpisode", this, 4).also { descriptor ->
            descriptor.addElement("number", isOptional = true)
            descriptor.addElement("watched_at", isOptional = true)
            descriptor.addElement("tvdb", isOptional = true)
            descriptor.addElement("ids", isOptional = true)
        }

    /**
     * A null field is skipped unless the encoder is set to write defaults, in which case it is
     * written as an explicit null.
     */
    override fun serialize(encoder: Encoder, value: SimklEpisode) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.number != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, IntSerializer, value.number)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.watchedAt != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.watchedAt)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.tvdb != null) {
            // Encoding of the tvdb value is left entirely to SimklEpisodeMappingSerializer.
            composite.encodeNullableSerializableElement(descriptor, 2, SimklEpisodeMappingSerializer, value.tvdb)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.ids != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, SimklEpisodeIdsSerializer, value.ids)
        }
        composite.endStructure(descriptor)
    }

    /**
     * Missing keys leave their variables null, so an input containing only watched_at yields an
     * episode whose number, tvdb and ids are all null.
     */
    override fun deserialize(decoder: Decoder): SimklEpisode {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var number: Int? = null
        var watchedAt: String? = null
        var tvdb: SimklEpisodeMapping? = null
        var ids: SimklEpisodeIds? = null
        // Holds one bit per element index seen; number plus ids gives 1 + 8 = 9.
        var decodedCount = 0
        var loop = true
        while (loop) {
            // A -1 from decodeElementIndex ends the loop; an index above 3 throws
            // UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> loop = false
                0 -> {
                    number = composite.decodeNullableSerializableElement(descriptor, 0, IntSerializer, number)
                    decodedCount = decodedCount or (1 shl 0)
                }
                1 -> {
                    watchedAt = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, watchedAt)
                    decodedCount = decodedCount or (1 shl 1)
                }
                2 -> {
                    // Nested values are decoded with their matching serializer, and a JSON null
                    // here yields a null tvdb.
                    tvdb = composite.decodeNullableSerializableElement(descriptor, 2, SimklEpisodeMappingSerializer, tvdb)
                    decodedCount = decodedCount or (1 shl 2)
                }
                3 -> {
                    ids = composite.decodeNullableSerializableElement(descriptor, 3, SimklEpisodeIdsSerializer, ids)
                    decodedCount = decodedCount or (1 shl 3)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure must run after every key is consumed and before the result is returned.
        composite.endStructure(descriptor)
        return SimklEpisode(
            number = number,
            watchedAt = watchedAt,
            tvdb = tvdb,
            ids = ids,
        )
    }

    /**
     * Lists the element serializers in index order, each made nullable to match the nullable
     * properties; the descriptor draws its element descriptors from this array.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        IntSerializer.nullable,
        StringSerializer.nullable,
        SimklEpisodeMappingSerializer.nullable,
        SimklEpisodeIdsSerializer.nullable,
    )
}
