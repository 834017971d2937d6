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
import kotlinx.serialization.json.JsonElement

/**
 * Serializer for SimklMedia: title and poster as nullable strings, year and runtime as nullable
 * Ints, and ids as a non-null map of JSON elements.
 */
object SimklMediaSerializer : GeneratedSerializer<SimklMedia> {
    /**
     * The five addElement calls fix indices 0 to 4. Those numbers are reused in every method below
     * and in SimklMedia.childSerializers[4], so the order must not change on its own.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sysalin.tv.data.simkl.SimklMedia", this, 5).also { descriptor ->
            descriptor.addElement("title", isOptional = true)
            descriptor.addElement("poster", isOptional = true)
            descriptor.addElement("year", isOptional = true)
            descriptor.addElement("runtime", isOptional = true)
            descriptor.addElement("ids", isOptional = true)
        }

    /**
     * The suppression covers the unchecked cast of the map serializer.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: SimklMedia) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // Slot 4 of the companion's array supplies the map serializer, read through its value
        // property and cast to the field's map type.
        val childSerializers = SimklMedia.childSerializers
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.title != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.title)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.poster != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.poster)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.year != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, IntSerializer, value.year)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.runtime != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, IntSerializer, value.runtime)
        }
        // Unlike the nullable fields, ids is left out when it equals an empty map, unless the
        // encoder writes defaults. The comparison is by content, so any empty map counts, while a
        // map with one entry is always written.
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.ids != emptyMap<String, JsonElement>()) {
            // The non-null variant is used because ids cannot be null.
            composite.encodeSerializableElement(
                descriptor,
                4,
                childSerializers[4].value as KSerializer<Map<String, JsonElement>>,
                value.ids,
            )
        }
        composite.endStructure(descriptor)
    }

    /**
     * Decodes keys in any order. ids is nullable only while decoding, so an input without an ids
     * key ends with null and then becomes an empty map.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): SimklMedia {
        val descriptor = descriptor
        val childSerializers = SimklMedia.childSerializers
        val composite = decoder.beginStructure(descriptor)
        var title: String? = null
        var poster: String? = null
        var year: Int? = null
        var runtime: Int? = null
        var ids: Map<String, JsonElement>? = null
        // Bitmask of the indices seen; for title, year and ids it is 1 + 4 + 16 = 21.
        var decodedCount = 0
        var loop = true
        while (loop) {
            // A -1 ends the loop; an index above 4 throws UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> loop = false
                0 -> {
                    title = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, title)
                    decodedCount = decodedCount or (1 shl 0)
                }
                1 -> {
                    poster = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, poster)
                    decodedCount = decodedCount or (1 shl 1)
                }
                2 -> {
                    year = composite.decodeNullableSerializableElement(descriptor, 2, IntSerializer, year)
                    decodedCount = decodedCount or (1 shl 2)
                }
                3 -> {
                    runtime = composite.decodeNullableSerializableElement(descriptor, 3, IntSerializer, runtime)
                    decodedCount = decodedCount or (1 shl 3)
                }
                4 -> {
                    // The non-null variant matches the non-null property, and any map decoded
                    // earlier is passed in as the previous value.
                    ids = composite.decodeSerializableElement(
                        descriptor,
                        4,
                        childSerializers[4].value as KSerializer<Map<String, JsonElement>>,
                        ids,
                    )
                    decodedCount = decodedCount or (1 shl 4)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure follows the loop so the whole object is consumed before the result is
        // built.
        composite.endStructure(descriptor)
        // ids.orEmpty() turns a missing ids key into an empty map, which is the same value
        // serialize leaves out.
        return SimklMedia(
            title = title,
            poster = poster,
            year = year,
            runtime = runtime,
            ids = ids.orEmpty(),
        )
    }

    /**
     * Index order must mirror the descriptor; slot 4 reuses the companion's map serializer, so
     * encoding and decoding use the same one.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
        IntSerializer.nullable,
        IntSerializer.nullable,
        SimklMedia.childSerializers[4].value,
    )
}
